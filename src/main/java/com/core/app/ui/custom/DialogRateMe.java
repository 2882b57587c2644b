/*
 * Abstract dialog whose dont_again checkbox and two buttons are wired by DialogRateMe_ViewBinding,
 * leaving each subclass to decide what the buttons do.
 */
package com.core.app.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.download.pinrest.R;

public abstract class DialogRateMe extends Dialog {

    @BindView(R.id.dont_again)
    CheckBox dontAgain;

    /**
     * Both button ids route to this one method, so implementations have to branch on view.getId().
     */
    @OnClick({R.id.cmd_no, R.id.cmd_yes})
    public abstract void onViewClicked(View view);

    protected DialogRateMe(Context context) {
        super(context);
    }
}
