// Stand-in for the StartApp native ad template style: the template's background.
package com.startad.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class StartAdTemplateStyle {
    private ColorDrawable backgroundColor;

    public ColorDrawable getBackgroundColor() {
        return backgroundColor;
    }

    public static class Builder {
        private final StartAdTemplateStyle styles = new StartAdTemplateStyle();

        public Builder withBackgroundColor(ColorDrawable backgroundColor) {
            styles.backgroundColor = backgroundColor;
            return this;
        }

        public StartAdTemplateStyle build() {
            return styles;
        }
    }
}
