package com.dralelix.wakanda.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;

/**
 * A TabLayout in which every tab uses the badged_tab custom view. Each style setter rebuilds all
 * tab views so the change shows at once.
 */
@SuppressWarnings("unused")
public class BadgedTabLayout extends TabLayout {
    public ColorStateList badgeBackgroundColors;
    public ColorStateList badgeTextColors;
    public float badgeTextSize = 0;
    public float tabTextSize = 0;
    public Typeface tabFont = null;
    public Typeface badgeFont = null;
    public TextUtils.TruncateAt tabTruncateAt = null;
    public TextUtils.TruncateAt badgeTruncateAt = null;
    public boolean singleLine = false;
    public int maxWidthText = -1;

    public BadgedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the default badge background, replaced below when styleable index 0 is set.
        this.badgeBackgroundColors = ContextCompat.getColorStateList(context, R.color.wak_red);
        final TypedArray customStyledAttrs =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.BadgedTabLayout, 0, 0);

        // The default badge text colours come from the theme: colorPrimary when selected and
        // colorPrimaryDark otherwise.
        this.badgeTextColors = getContextColors();
        try {
            // Indices are positions within R.styleable.BadgedTabLayout.
            if (customStyledAttrs.hasValue(0)) {
                this.badgeBackgroundColors =
                        customStyledAttrs.getColorStateList(0);
            }
            if (customStyledAttrs.hasValue(3)) {
                this.badgeTextColors =
                        customStyledAttrs.getColorStateList(3);
            }
            if (customStyledAttrs.hasValue(4)) {
                this.badgeTextSize =
                        customStyledAttrs.getDimension(4, 0);
            }
            if (customStyledAttrs.hasValue(5)) {
                this.tabTextSize =
                        customStyledAttrs.getDimension(5,
                                getResources().getDimension(R.dimen.wak_text_size_12));
            }
            // This overrides only the selected state and keeps the default colour of the list
            // built above. It must therefore run after index 0 is applied.
            if (customStyledAttrs.hasValue(1)) {
                final int selected = customStyledAttrs.getColor(
                        1, Color.TRANSPARENT);

                this.badgeBackgroundColors = createColorStateList(this.badgeBackgroundColors.getDefaultColor(),
                        selected);
            }
            // As above, this must run after index 3 so that the text list's default colour is
            // kept.
            if (customStyledAttrs.hasValue(2)) {
                final int selected = customStyledAttrs.getColor(
                        2, Color.TRANSPARENT);
                this.badgeTextColors = createColorStateList(this.badgeTextColors.getDefaultColor(), selected);
            }
        } finally {
            // recycle runs in finally so the TypedArray is released even if a read throws.
            customStyledAttrs.recycle();
        }
    }

    /**
     * The selected entry comes first because ColorStateList uses the first matching state set.
     * EMPTY_STATE_SET matches anything, so it must be last as the fallback.
     */
    public static ColorStateList createColorStateList(int defaultColor, int selected) {
        return new ColorStateList(
                new int[][]{
                        HorizontalScrollView.SELECTED_STATE_SET,
                        HorizontalScrollView.EMPTY_STATE_SET
                },
                new int[]{
                        selected,
                        defaultColor
                });
    }

    /**
     * Reads both theme colours, falling back to 0 when one is missing.
     */
    private ColorStateList getContextColors() {
        final TypedValue typedValue = new TypedValue();
        int primaryColor;
        int primaryDarkColor;

        TypedArray a = getContext().obtainStyledAttributes(typedValue.data,
                new int[]{R.attr.colorPrimary, R.attr.colorPrimaryDark});
        primaryColor = a.getColor(0, 0);
        primaryDarkColor = a.getColor(1, 0);
        a.recycle();

        return createColorStateList(primaryDarkColor, primaryColor);
    }

    /**
     * Rebuilds the badged custom view of every tab in the TabLayout.
     */
    public void refreshTabViews() {

        // Each tab's existing custom view is restyled in place, not replaced.
        for (int i = 0; i < getTabCount(); i++) {
            final Tab tab = getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createBadgedTabView(tab, R.layout.badged_tab));
            }

        }
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Every added tab gets the badged view immediately after super.addTab.
        tab.setCustomView(this.createBadgedTabView(tab, R.layout.badged_tab));

    }

    public ColorStateList getBadgeBackgroundColors() {
        return this.badgeBackgroundColors;
    }

    public ColorStateList getBadgeTextColors() {
        return this.badgeTextColors;
    }

    public void setBadgeBackgroundColors(ColorStateList colors) {
        this.badgeBackgroundColors = colors;
        this.refreshTabViews();
    }

    public void setBadgeTextColors(ColorStateList colors) {
        this.badgeTextColors = colors;
        this.refreshTabViews();
    }

    public float getBadgeTextSize() {
        return this.badgeTextSize;
    }

    public float getTabTextSize() {
        return this.tabTextSize;
    }

    public void setBadgeTextSize(float size) {
        this.badgeTextSize = size;
        this.refreshTabViews();
    }

    public void setTabTextSize(float size) {
        this.tabTextSize = size;
        this.refreshTabViews();
    }

    public void setTabTextSize(int dimenRes) {
        this.tabTextSize = getResources().getDimension(dimenRes);
        this.refreshTabViews();
    }

    public Typeface getTabFont() {
        return this.tabFont;
    }

    public TextUtils.TruncateAt getTabTruncateAt() {
        return this.tabTruncateAt;
    }

    public TextUtils.TruncateAt getBadgeTruncateAt() {
        return this.badgeTruncateAt;
    }

    public Typeface getBadgeFont() {
        return this.badgeFont;
    }

    public void setTabFont(Typeface tabFont) {
        this.tabFont = tabFont;
        this.refreshTabViews();
    }

    public void setTabTruncateAt(TextUtils.TruncateAt tabTruncateAt) {
        this.tabTruncateAt = tabTruncateAt;
        this.refreshTabViews();
    }

    public void setBadgeTruncateAt(TextUtils.TruncateAt badgeTruncateAt) {
        this.badgeTruncateAt = badgeTruncateAt;
        this.refreshTabViews();
    }

    public void setBadgeFont(Typeface badgeFont) {
        this.badgeFont = badgeFont;
        this.refreshTabViews();
    }

    public void setMaxWidthText(int x) {
        this.maxWidthText = x;
        this.refreshTabViews();
    }

    /**
     * Reuses the tab's current custom view if there is one. The layout must contain
     * textview_tab_title, imageview_tab_icon and textview_tab_badge, and the badge view needs a
     * background drawable, or a NullPointerException follows.
     */
    public final View createBadgedTabView(Tab tab, int resource) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View tabView = tab.getCustomView() == null ? inflater.inflate(resource, null, false) : tab.getCustomView();

        final TextView textView = tabView.findViewById(R.id.textview_tab_title);
        textView.setTextColor(getTabTextColors());
        // 0 means unset. Sizes are stored in raw pixels, hence COMPLEX_UNIT_PX.
        if (this.tabTextSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabTextSize);
        }

        if (this.tabTruncateAt != null) {
            textView.setEllipsize(this.tabTruncateAt);
        }
        if (this.tabFont != null) {
            textView.setTypeface(this.tabFont);
        }
        if (singleLine) {
            textView.setSingleLine(true);
            textView.setMarqueeRepeatLimit(-1);
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        // -1 means no maximum width.
        if (this.maxWidthText != -1) {
            textView.setMaxWidth(this.maxWidthText);
        }
        if (!TextUtils.isEmpty(tab.getText())) {
            textView.setText(tab.getText());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // The icon is tinted with the same state list as the title, so it follows tab selection.
        if (tab.getIcon() != null) {
            final ImageView imageView = tabView.findViewById(R.id.imageview_tab_icon);
            final Drawable mDrawable = tab.getIcon();
            mDrawable.setTintList(getTabTextColors());
            imageView.setImageDrawable(mDrawable);
            imageView.setVisibility(View.VISIBLE);
        }
        final TextView badgeTextView = tabView.findViewById(R.id.textview_tab_badge);
        badgeTextView.setTextColor(this.badgeTextColors);
        if (this.badgeTruncateAt != null) {
            badgeTextView.setEllipsize(this.badgeTruncateAt);
        }
        if (this.badgeFont != null) {
            badgeTextView.setTypeface(this.badgeFont);
        }
        if (this.badgeTextSize != 0) {
            badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.badgeTextSize);
        }

        final Drawable drawable = badgeTextView.getBackground();
        //noinspection ConstantConditions
        drawable.setTintList(this.badgeBackgroundColors);
        return tabView;
    }
}
