/*
 * Implements ActivityComponent by wiring each screen's presenter step by step. An inject overload
 * forwards to a private injectX method, which asks an xMembers method for a presenter and hands it
 * to that screen's static injector or binder. Each xMembers call constructs a new presenter
 * implementation from the Repository held by the AppComponent and the value of
 * ActivityProviders.create(activityModule), then passes it through the matching MembersFactory
 * together with the module. Nothing is cached here, so each inject call, even a repeated one for
 * the same screen, builds a new presenter implementation. Instances come only from Builder.build,
 * which needs both the module and the app component.
 */
package com.core.app.di.component;

import com.core.app.di.module.ActivityModule;
import com.core.app.di.module.ActivityProviders;
import com.core.app.di.module.BrowserMembersFactory;
import com.core.app.di.module.DownloadedMembersFactory;
import com.core.app.di.module.ExoMembersFactory;
import com.core.app.di.module.HomeMembersFactory;
import com.core.app.di.module.InProgressMembersFactory;
import com.core.app.di.module.MainMembersFactory;
import com.core.app.di.module.SplashMembersFactory;
import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.browser.BrowserFragmentBinder;
import com.core.app.ui.browser.BrowserPresenter;
import com.core.app.ui.browser.BrowserPresenterImpl;
import com.core.app.ui.browser.BrowserView;
import com.core.app.ui.downloaded.DownloadPresenter;
import com.core.app.ui.downloaded.DownloadPresenterBinder;
import com.core.app.ui.downloaded.DownloadPresenterImpl;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerActivityInjector;
import com.core.app.ui.exo.ExoPlayerPresenter;
import com.core.app.ui.exo.ExoPlayerPresenterImpl;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.home.HomePresenter;
import com.core.app.ui.home.HomePresenterContract;
import com.core.app.ui.home.HomePresenterInjector;
import com.core.app.ui.home.HomeView;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.core.app.ui.inprogress.DIProgressFragmentInjector;
import com.core.app.ui.inprogress.DIProgressPresenter;
import com.core.app.ui.inprogress.DIProgressPresenterImpl;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.main.MainActivityInjector;
import com.core.app.ui.main.MainPresenter;
import com.core.app.ui.main.MainPresenterImpl;
import com.core.app.ui.main.MainView;
import com.core.app.ui.splash.SplashActivity;
import com.core.app.ui.splash.SplashPresenter;
import com.core.app.ui.splash.SplashPresenterImpl;
import com.core.app.ui.splash.SplashPresenterInjector;

import dagger.internal.Preconditions;

public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Source of the shared Repository; it is asked again on every presenter build, not once at
     * construction.
     */
    private final AppComponent appComponent;
    /**
     * Passed both to ActivityProviders.create and to every MembersFactory.create call.
     */
    private final ActivityModule activityModule;

    @Override
    public void inject(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    @Override
    public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
    }

    @Override
    public void inject(BrowserFragment fragment) {
        injectBrowserFragment(fragment);
    }

    @Override
    public void inject(MainActivity activity) {
        injectMainActivity(activity);
    }

    @Override
    public void inject(ExoPlayerActivity activity) {
        injectExoPlayerActivity(activity);
    }

    @Override
    public void inject(DownloadedFragment fragment) {
        injectDownloadedFragment(fragment);
    }

    @Override
    public void inject(DIProgressFragment fragment) {
        // DIProgressFragment is served by the in-progress chain, whose helpers are named
        // injectInProgressFragment, inProgressMembers and inProgressPresenter.
        injectInProgressFragment(fragment);
    }

    /**
     * Private, so instances only come from Builder.build, which has already checked that both
     * arguments are present.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam, AppComponent appComponentParam) {
        appComponent = appComponentParam;
        activityModule = activityModuleParam;
    }

    /**
     * Only way to obtain a Builder, because the Builder constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Each injectX returns its argument, but the public inject overloads ignore that result.
     */
    private ExoPlayerActivity injectExoPlayerActivity(ExoPlayerActivity instance) {
        ExoPlayerActivityInjector.injectPresenter(instance, exoMembers());
        return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivityInjector.injectPresenter(instance, mainMembers());
        return instance;
    }


    private BrowserFragment injectBrowserFragment(BrowserFragment instance) {
        BrowserFragmentBinder.injectPresenter(instance, browserMembers());
        return instance;
    }


    private DIProgressFragment injectInProgressFragment(DIProgressFragment instance) {
        // This screen's injector uses setPresenter and the downloaded screen's uses bindPresenter;
        // the wiring is otherwise the same as for the other screens.
        DIProgressFragmentInjector.setPresenter(instance, inProgressMembers());
        return instance;
    }

    private DownloadedFragment injectDownloadedFragment(DownloadedFragment instance) {
        DownloadPresenterBinder.bindPresenter(instance, downloadedMembers());
        return instance;
    }



    private SplashActivity injectSplashActivity(SplashActivity instance) {
        SplashPresenterInjector.injectPresenter(instance, splashMembers());
        return instance;
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
        HomePresenterInjector.injectPresenter(instance, homeMembers());
        return instance;
    }


    private DIProgressPresenterImpl<Object> inProgressPresenter() {
        // checkNotNull throws a NullPointerException with this message if the AppComponent returns
        // no repository, so a broken graph fails at injection time rather than later inside the
        // presenter.
        return new DIProgressPresenterImpl<>(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), ActivityProviders.create(activityModule));
    }


    private DownloadPresenterImpl<Object> downloadedPresenter() {
        return new DownloadPresenterImpl<>(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), ActivityProviders.create(activityModule));
    }

    private DIProgressPresenter<Object> inProgressMembers() {
        // The presenter is built first, as an argument, so the factory always receives a fully
        // constructed implementation.
        return InProgressMembersFactory.create(activityModule, inProgressPresenter());
    }

    private DownloadPresenter<Object> downloadedMembers() {
        return DownloadedMembersFactory.create(activityModule, downloadedPresenter());
    }
    private BrowserPresenterImpl<BrowserView> browserPresenter() {
        return new BrowserPresenterImpl<>(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), ActivityProviders.create(activityModule));
    }


    private BrowserPresenter<BrowserView> browserMembers() {
        return BrowserMembersFactory.create(activityModule, browserPresenter());
    }
    private ExoPlayerPresenterImpl<Object> exoPresenter() {
        return new ExoPlayerPresenterImpl<>(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), ActivityProviders.create(activityModule));
    }

    private ExoPlayerPresenter<Object> exoMembers() {
        return ExoMembersFactory.create(activityModule, exoPresenter());

    }
    private SplashPresenterImpl<Object> splashPresenter() {
        return new SplashPresenterImpl<>(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), ActivityProviders.create(activityModule));
    }

    private SplashPresenter<Object> splashMembers() {
        return SplashMembersFactory.create(activityModule, splashPresenter());
    }

    private MainPresenterImpl<MainView> mainPresenter() {
        return new MainPresenterImpl<>(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), ActivityProviders.create(activityModule));
    }

    private MainPresenter<MainView> mainMembers() {
        return MainMembersFactory.create(activityModule, mainPresenter());
    }


    /**
     * The home screen differs in naming: its concrete presenter is HomePresenter and the type
     * handed to the fragment is HomePresenterContract.
     */
    private HomePresenter<HomeView> homePresenter() {
        return new HomePresenter<>(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), ActivityProviders.create(activityModule));
    }


    private HomePresenterContract<HomeView> homeMembers() {
        return HomeMembersFactory.create(activityModule, homePresenter());
    }


    /**
     * Collects the two required inputs; each setter rejects null at once with a
     * NullPointerException, and a second call to the same setter replaces the earlier value.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setActivityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws an IllegalStateException naming the missing class; the
         * module is checked first, so calling build() on a fresh Builder, with neither input set,
         * reports ActivityModule.
         */
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new ActivityComponentImpl(this.activityModule, this.appComponent);
        }
    }
}
