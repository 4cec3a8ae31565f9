/*
 * Holds typed references to the views of a statistics filter screen: two image buttons, a divider,
 * two horizontal scroll views, a two-option radio group, two lists and a nested scroll view. It
 * also holds one bound statistics view model. A concrete subclass hands each view to the
 * constructor and implements setFilter to store the model.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.statistics.StatisticsViewModel;
import com.zenverio.goms.kmg.view.CustomHorizontalScrollView;

public abstract class FilterBinding extends ViewDataBinding {

  /**
   * Bound statistics view model. The setter is named setFilter while this field is filterItem, so
   * searching by one name misses the other.
   */
  protected StatisticsViewModel filterItem;
  public final ImageButton leftButton;
  public final ImageButton rightButton;
  public final View dividerView;
  public final CustomHorizontalScrollView headerScroll;
  public final CustomHorizontalScrollView contentScroll;
  public final RelativeLayout toolbarLayout;
  public final RadioButton firstRadio;
  public final RadioButton secondRadio;
  public final RadioGroup radioGroup;
  public final RecyclerView listView;
  public final RecyclerView detailList;
  public final NestedScrollView scrollView;

  /**
   * Base-class arguments come first, then one view per public field in declaration order. The two
   * scroll views, the two radio buttons and the two lists share types, so swapping them compiles
   * but wires the wrong views.
   */
  protected FilterBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton leftButtonParam
            , ImageButton rightButtonParam
            , View dividerViewParam
            , CustomHorizontalScrollView headerScrollParam
            , CustomHorizontalScrollView contentScrollParam
            , RelativeLayout toolbarLayoutParam
            , RadioButton firstRadioParam
            , RadioButton secondRadioParam
            , RadioGroup radioGroupParam
            , RecyclerView listViewParam
            , RecyclerView detailListParam
            , NestedScrollView scrollViewParam
        ) {
        super(bindingComponent, root, localFieldCount );
        this.leftButton = leftButtonParam;
        this.rightButton = rightButtonParam;
        this.dividerView = dividerViewParam;
        this.headerScroll = headerScrollParam;
        this.contentScroll = contentScrollParam;
        this.toolbarLayout = toolbarLayoutParam;
        this.firstRadio = firstRadioParam;
        this.secondRadio = secondRadioParam;
        this.radioGroup = radioGroupParam;
        this.listView = listViewParam;
        this.detailList = detailListParam;
        this.scrollView = scrollViewParam;
  }


  public abstract void setFilter(StatisticsViewModel Filter);
}
