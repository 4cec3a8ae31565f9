/*
 * Binds a UserModel.UserInfoModel to a user profile header: four of its fields become text in four
 * views, two of them prefixed by label resources. setUserInfo, or setVariable with id 21, stores
 * the model, sets dirty bit 1 and requests a rebind. executeBindings reads the model once, runs
 * each field through FlightDisplayUtils.valueOrNoData and writes the strings. The other views,
 * such as the radar chart and the two ShapeButtons, are only located here and handed to the parent
 * class UserInfoBinding.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.module.talent.data.model.UserModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.chart.CustomRadarChart;

public class UserInfoBinding2 extends UserInfoBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps eight untagged view ids to slots 5 to 12, the first taken from the butterknife
     * library's R class; slots 0 to 4 come from view tags.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts all-ones, so the binding is pending before the constructor's invalidateAll sets it to
     * 2.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        viewsWithIds.put(butterknife.R.id.title, 5);
        viewsWithIds.put(R.id.tvLanguage, 6);
        viewsWithIds.put(R.id.tvPersonLimit, 7);
        viewsWithIds.put(R.id.radarChart, 8);
        viewsWithIds.put(R.id.layoutTaaskListTabBtn, 9);
        viewsWithIds.put(R.id.mBtnLeft, 10);
        viewsWithIds.put(R.id.mBtnRight, 11);
        viewsWithIds.put(R.id.frameLayout, 12);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setUserInfo((UserModel.UserInfoModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public UserInfoBinding2(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the RelativeLayout root at 0, four tagged text views at 1 to 4 and the
        // id-mapped views at 5 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }

    private UserInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, so the frame layout at
        // slot 12 comes first and the text views at slots 1 to 4 are interleaved with the
        // id-mapped ones.
        super(bindingComponent, root, 0, (FrameLayout) bindings[12], (LinearLayout) bindings[9], (ShapeButton) bindings[10], (ShapeButton) bindings[11], (CustomRadarChart) bindings[8], (View) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.rankText.setTag(null);
        this.remarkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setUserInfo(UserModel.UserInfoModel userInfoModel) {
        this.mUserInfo = userInfoModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a changed model shows only after setUserInfo is
        // called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        String app = null;
        long j = 0;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String org = null;
        String dev = null;
        String de = null;
        UserModel.UserInfoModel kmgDevPlanModelListItem = this.mUserInfo;
        String cus = null;
        String tester = null;
        String trainee = null;
        String srdetail = null;
        String rank = null;
        if ((j & 3) != 0) {
            if (kmgDevPlanModelListItem != null) {
                // Getter results are renamed along the way: qualification type goes to org then
                // cus, user status to app then tester, true name to de then trainee, and score
                // level stays in dev.
                org = kmgDevPlanModelListItem.getQualification_type_name();
                app = kmgDevPlanModelListItem.getUser_status();
                de = kmgDevPlanModelListItem.getTruename();
                dev = kmgDevPlanModelListItem.getScore_level();
            }
            cus = FlightDisplayUtils.valueOrNoData(org);
            tester = FlightDisplayUtils.valueOrNoData(app);
            trainee = FlightDisplayUtils.valueOrNoData(de);
            dev = FlightDisplayUtils.valueOrNoData(dev);
            // The qualification line is label, colon resource, then value, while the name line
            // below is label plus value with no colon resource.
            srdetail = this.rankText.getResources().getString(R.string.qualification_type) + this.rankText.getResources().getString(R.string.colon) + cus;
            rank = this.valueText.getResources().getString(R.string.names) + trainee;
        }
        if ((j & 3) != 0) {
            // subtitleText shows the score level, valueText the name line, rankText the
            // qualification line and remarkText the user status.
            TextViewBindingAdapter.setText(this.subtitleText, dev);
            TextViewBindingAdapter.setText(this.valueText, rank);
            TextViewBindingAdapter.setText(this.rankText, srdetail);
            TextViewBindingAdapter.setText(this.remarkText, tester);
        }
    }
}
