/*
 * Turns a subclass-supplied list of tab models into a strip of custom tab views on a TabLayout,
 * and reports which fragment class the user picks. setupTabs must run before any other instance
 * method, because it stores the layout and the model list that getFirstTabClass and
 * appendTabSuffix read. Each tab view is styled from a position code (0 for the first tab, 2 for
 * the last, 1 for any between) and from whether it is selected. The selection listener restyles
 * tabs as they change and passes the chosen model's fragment class to the caller.
 */
package com.zenverio.goms.kmg.airport.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenverio.goms.acdm.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class BaseTabSwitcher {

    /**
     * Receives the fragment class of the tab just selected; it is called only when a model exists
     * at that tab's index.
     */
    public interface OnTabFragmentChangedListener {
        void onTabSelected(Class<? extends Fragment> fragment);
    }

    /**
     * Pairs a tab label with the fragment class that tab opens; equality and hashing use both
     * fields, so two models with the same label but different classes are not equal.
     */
    public static final class TabModel<T> {
        private final String name;

        private final Class<? extends T> launcherFragment;

        public TabModel(String name, Class<? extends T> launcherFragment) {
            this.name = name;
            this.launcherFragment = launcherFragment;
        }

        public final Class<? extends T> getLauncherFragment() {
            return this.launcherFragment;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BaseTabSwitcher.TabModel) {
                    BaseTabSwitcher.TabModel model = (BaseTabSwitcher.TabModel) other;
                    if (Objects.equals(this.name, model.name) && Objects.equals(this.launcherFragment, model.launcherFragment)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String tabName = this.name;
            // Computed as 31 times the name hash plus the class hash, with null fields counting as
            // 0; a model whose fields are both null hashes to 0.
            int result = (tabName != null ? tabName.hashCode() : 0) * 31;
            Class fragmentClass = this.launcherFragment;
            return result + (fragmentClass != null ? fragmentClass.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "TabModel(name=" + this.name + ", launcherFragment=" + this.launcherFragment + ")";
        }
    }

    /**
     * Filled by setupTabs from createTabModels; layout tab i matches entry i because tabs are
     * added in list order.
     */
    private List<BaseTabSwitcher.TabModel<Fragment>> tabModels;

    private TabLayout tabLayout;

    public static final Companion Companion = new Companion();

    /**
     * List order fixes tab order and position codes, so the first entry is the tab that starts out
     * styled as selected.
     */
    public abstract List<BaseTabSwitcher.TabModel<Fragment>> createTabModels();

    /**
     * Stores the layout and the models before adding tabs so the listener and later calls can read
     * them; with one model its only tab gets code 0, and with two models the second tab gets 2.
     */
    public final void setupTabs(Context context, final TabLayout tabLayout, final OnTabFragmentChangedListener listener) {
        this.tabLayout = tabLayout;
        List<BaseTabSwitcher.TabModel<Fragment>> models = this.createTabModels();
        this.tabModels = models;
        int index = 0;

        for (Iterator<BaseTabSwitcher.TabModel<Fragment>> iterator = models.iterator(); iterator.hasNext(); ++index) {
            BaseTabSwitcher.TabModel<Fragment> model = iterator.next();
            // Maps index to position code: three models give codes 0, 1, 2, while with five models
            // indexes 1 to 3 all get 1.
            int position = index == 0 ? 0 : (index == this.tabModels.size() - 1 ? 2 : 1);
            // The initial style marks only the code-0 tab as selected, because createTabView
            // passes position == 0 as the selected flag.
            tabLayout.addTab(tabLayout.newTab().setCustomView(this.createTabView(context, position, model)));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Scans for the tab's index, because the position code depends on the index and on
                // the current tab count.
                int tabCount = tabLayout.getTabCount();

                for (int index = 0; index < tabCount; ++index) {
                    if (Objects.equals(tabLayout.getTabAt(index), tab)) {
                        int position = index == 0 ? 0 : (index == tabLayout.getTabCount() - 1 ? 2 : 1);
                        TabLayout.Tab current = tabLayout.getTabAt(index);
                        if (current != null) {
                            View view = current.getCustomView();
                            if (view != null) {
                                BaseTabSwitcher.updateTabViewFor(BaseTabSwitcher.this, view, false, position);
                            }
                        }

                        return;
                    }
                }

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabCount = tabLayout.getTabCount();

                for (int index = 0; index < tabCount; ++index) {
                    if (Objects.equals(tabLayout.getTabAt(index), tab)) {
                        int position = 0;
                        if (index == 0) {
                            position = 0;
                        } else if (index == tabLayout.getTabCount() - 1) {
                            position = 2;
                        } else {
                            position = 1;
                        }

                        TabLayout.Tab current = tabLayout.getTabAt(index);
                        if (current != null) {
                            View view = current.getCustomView();
                            if (view != null) {
                                BaseTabSwitcher.updateTabViewFor(BaseTabSwitcher.this, view, true, position);
                            }
                        }

                        // Only tabs that have a model entry at their index are reported to the
                        // listener.
                        if (BaseTabSwitcher.getTabModels(BaseTabSwitcher.this).size() > index) {
                            listener.onTabSelected(((TabModel) BaseTabSwitcher.getTabModels(BaseTabSwitcher.this).get(index)).getLauncherFragment());
                        }

                        return;
                    }
                }
            }
        });
    }

    private final View createTabView(Context context, int position, BaseTabSwitcher.TabModel<Fragment> model) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_flight_tab, null);
        View divider = view.findViewById(R.id.leftDivide);
        // The left divider is hidden on the first tab and the right divider shows only on the
        // last, so with three tabs there are dividers left of tabs 2 and 3 and right of tab 3.
        divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        divider = view.findViewById(R.id.rightDivide);
        divider.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        // The label is set only when the inflated layout contains the text view.
        TextView textView = findTabTextView(view);
        if (textView != null) {
            textView.setText(model.getName());
            applyTabStyle(textView, position == 0, position);
        }

        return view;
    }

    private final TextView findTabTextView(View tabView) {
        return (TextView) tabView.findViewById(R.id.tvFlightTab);
    }

    private final void updateTabView(View tabView, boolean isSelected, int position) {
        TextView textView = this.findTabTextView(tabView);
        if (textView != null) {
            this.applyTabStyle(textView, isSelected, position);
        }

    }

    /**
     * Selected text uses bg_title and unselected text uses white. End tabs (codes 0 and 2) use the
     * white switch shape when selected and a left or right half shape otherwise; any other code
     * uses plain color resources.
     */
    private final void applyTabStyle(TextView textView, boolean isSelected, int position) {
        int textColor = isSelected ? R.color.bg_title : R.color.white;
        Context context = textView.getContext();
        textView.setTextColor(context.getResources().getColor(textColor));
        int background;
        switch (position) {
            case 2:
                if (isSelected) {
                    background = R.drawable.shape_bg_white_switch_btn;
                } else {
                    background = R.drawable.shape_bg_47ccc4_half_right;
                }
                break;
            case 0:
                if (isSelected) {
                    background = R.drawable.shape_bg_white_switch_btn;
                } else {
                    background = R.drawable.shape_bg_47ccc4_half_left;
                }
                break;
            default:
                if (isSelected) {
                    background = R.color.fmk_white;
                } else {
                    background = R.color.fmk_title_bg;
                }
        }

        textView.setBackgroundResource(background);
    }

    /**
     * setupTabs must run first, since tabModels is null until then; an empty model list gives
     * null.
     */
    public final Class<? extends Fragment> getFirstTabClass() {
        if (!this.tabModels.isEmpty()) {
            return this.tabModels.get(0).getLauncherFragment();
        }
        return null;
    }

    /**
     * Sets the label of the first model whose fragment class equals fragmentType to its base name
     * plus suffixText. Because it starts from the stored name, calling with "(3)" and then "(5)"
     * yields "Name(5)", not "Name(3)(5)". If the layout has no tab at that index, the loop goes on
     * to later models.
     */
    public final void appendTabSuffix(String suffixText, Class<? extends Fragment> fragmentType) {
        int index = 0;

        for (BaseTabSwitcher.TabModel<Fragment> model : this.tabModels) {
            if (Objects.equals(model.getLauncherFragment(), fragmentType)) {
                TabLayout layout = this.tabLayout;
                if (layout.getTabCount() > index) {
                    TabLayout.Tab tab = layout.getTabAt(index);
                    if (tab != null) {
                        View tabView = tab.getCustomView();
                        if (tabView != null) {
                            TextView textView = this.findTabTextView(tabView);
                            if (textView != null) {
                                textView.setText(model.getName() + suffixText);
                            }
                        }
                    }
                    // Returns as soon as a tab index exists for the match, even when the tab, its
                    // view or its text view is missing.
                    return;
                }
            }

            ++index;
        }

    }

    /**
     * These static accessors let the anonymous listener reach the private list and updateTabView
     * through an explicit instance.
     */
    public static final List getTabModels(BaseTabSwitcher switcher) {
        return switcher.tabModels;
    }

    public static final void updateTabViewFor(BaseTabSwitcher switcher, View view, boolean isSelected, int position) {
        switcher.updateTabView(view, isSelected, position);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
