/*
 * Abstract data-binding base for a task detail screen: it holds the views a concrete subclass
 * locates, passed to the constructor as one long positional list, plus the TaskDetailModel to
 * show. It has no binding logic of its own, and setTaskDetail is left to the subclass. The exposed
 * views include an edit box and an image button, header, row and bottom layouts, a PagerPtrLayout,
 * a RecyclerView, an empty-state layout, a scroll view, a title, ten label texts, twelve value
 * texts and three plain views.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;

public abstract class TaskDetailBinding2 extends ViewDataBinding {
    public final EditText editText;
    public final ImageButton imageButton;
    public final RelativeLayout headerLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout bottomLayout;
    public final PagerPtrLayout pagerRefreshLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout emptyLayout;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView infoText1;
    public final TextView infoText2;
    public final TextView infoText3;
    public final TextView infoText4;
    public final TextView infoText5;
    public final TextView infoText6;
    public final TextView infoText7;
    public final TextView infoText8;
    public final TextView infoText9;
    public final TextView infoText10;
    public final TextView valueText1;
    public final TextView valueText2;
    public final TextView valueText3;
    public final TextView valueText4;
    public final TextView valueText5;
    public final TextView valueText6;
    public final TextView valueText7;
    public final TextView valueText8;
    public final TextView valueText9;
    public final TextView valueText10;
    public final TextView valueText11;
    public final TextView valueText12;
    public final View dividerView;
    public final View firstView;
    public final View secondView;
    /**
     * Declared for the subclass's bindings; this class never assigns or reads it.
     */
    protected TaskDetailModel taskDetail;

    public abstract void setTaskDetail(TaskDetailModel taskDetailModel);

    /**
     * Parameters map to fields by position, and the field order differs from the parameter order,
     * so a subclass must pass each view in exactly its listed slot. A swapped pair of same-typed
     * arguments would compile and put the views in the wrong fields.
     */
    protected TaskDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount, EditText tbEdit, ImageButton tbImageBtn, View vTaskDetailDividerLine, View vTaskFinishDividerLine, RelativeLayout layoutTaskTopTitle, LinearLayout tbLayoutTaskFirstRow, LinearLayout layoutTaskSecondRow, LinearLayout layoutTaskBottom, PagerPtrLayout pagerRefreshLayoutTb, RecyclerView recyclerTb, RelativeLayout layoutTaskDetailEmpty, ScrollView scrollView, TextView tvTaskDetailTitle, View vTaskDetailDividerTop, TextView tbLabelTextView1, TextView tbLabelTextView2, TextView tbLabelTextView3, TextView tbLabelTextView4, TextView tbLabelTextView5, TextView tbLabelTextView6, TextView tbLabelTextView7, TextView tbLabelTextView8, TextView tbLabelTextView9, TextView tbLabelTextView10, TextView tbValueTextView1, TextView tbValueTextView2, TextView tbValueTextView3, TextView tbValueTextView4, TextView tbValueTextView5, TextView tbValueTextView6, TextView tbValueTextView7, TextView tbValueTextView8, TextView tbValueTextView9, TextView tbValueTextView10, TextView tbValueTextView11, TextView tbValueTextView12) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = tbEdit;
        this.imageButton = tbImageBtn;
        // The two divider arguments that follow tbImageBtn go to dividerView and firstView. The
        // third divider, vTaskDetailDividerTop, arrives after the title and goes to secondView.
        this.dividerView = vTaskDetailDividerLine;
        this.firstView = vTaskFinishDividerLine;
        this.headerLayout = layoutTaskTopTitle;
        this.contentLayout = tbLayoutTaskFirstRow;
        this.footerLayout = layoutTaskSecondRow;
        this.bottomLayout = layoutTaskBottom;
        this.pagerRefreshLayout = pagerRefreshLayoutTb;
        this.recyclerView = recyclerTb;
        this.emptyLayout = layoutTaskDetailEmpty;
        this.scrollView = scrollView;
        this.titleText = tvTaskDetailTitle;
        this.secondView = vTaskDetailDividerTop;
        // Ten label TextViews fill infoText1 to infoText10 in order.
        this.infoText1 = tbLabelTextView1;
        this.infoText2 = tbLabelTextView2;
        this.infoText3 = tbLabelTextView3;
        this.infoText4 = tbLabelTextView4;
        this.infoText5 = tbLabelTextView5;
        this.infoText6 = tbLabelTextView6;
        this.infoText7 = tbLabelTextView7;
        this.infoText8 = tbLabelTextView8;
        this.infoText9 = tbLabelTextView9;
        this.infoText10 = tbLabelTextView10;
        // Twelve value TextViews fill valueText1 to valueText12, two more than there are labels.
        this.valueText1 = tbValueTextView1;
        this.valueText2 = tbValueTextView2;
        this.valueText3 = tbValueTextView3;
        this.valueText4 = tbValueTextView4;
        this.valueText5 = tbValueTextView5;
        this.valueText6 = tbValueTextView6;
        this.valueText7 = tbValueTextView7;
        this.valueText8 = tbValueTextView8;
        this.valueText9 = tbValueTextView9;
        this.valueText10 = tbValueTextView10;
        this.valueText11 = tbValueTextView11;
        this.valueText12 = tbValueTextView12;
    }
}
