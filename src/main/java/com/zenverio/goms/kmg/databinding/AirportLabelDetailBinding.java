/*
 * Base binding for a layout of nine text views tied to one AirportLabelDetailBO. A subclass maps
 * the inflated layout and hands the views to the constructor, which keeps them as public final
 * fields. The subclass also implements setLabelDetail for the model held in labelDetail.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AirportLabelDetailBinding extends ViewDataBinding {

	/**
	 * Nullable model for the subclass's binding code to read from.
	 */
	@Nullable
	protected com.zenverio.goms.kmg.module.adsb.model.AirportLabelDetailBO labelDetail;

  	// views
  	@NonNull
	public final android.widget.TextView firstText;
	@NonNull
	public final android.widget.TextView secondText;
	@NonNull
	public final android.widget.TextView thirdText;
	@NonNull
	public final android.widget.TextView fourthText;
	@NonNull
	public final android.widget.TextView ninthText;
	@NonNull
	public final android.widget.TextView fifthText;
	@NonNull
	public final android.widget.TextView sixthText;
	@NonNull
	public final android.widget.TextView seventhText;
	@NonNull
	public final android.widget.TextView eighthText;

    /**
     * Views arrive first through ninth in order, unlike the field order, where ninthText follows
     * fourthText. Each view goes to the field of its own name, so callers only need the argument
     * order right.
     */
    protected AirportLabelDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView firstText, android.widget.TextView secondText, android.widget.TextView thirdText, android.widget.TextView fourthText, android.widget.TextView fifthText, android.widget.TextView sixthText, android.widget.TextView seventhText, android.widget.TextView eighthText, android.widget.TextView ninthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.ninthText = ninthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
    }


	public abstract void setLabelDetail(@Nullable com.zenverio.goms.kmg.module.adsb.model.AirportLabelDetailBO labelDetail);
}
