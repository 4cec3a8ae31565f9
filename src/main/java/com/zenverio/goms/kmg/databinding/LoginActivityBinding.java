/*
 * Drives a login screen's views, which are fields of ActivityLoginBinding, from a LoginViewModel
 * and a nullable Boolean rememberPassword. Setters and observable callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes a snapshot of the bits, reads only
 * the inputs they select, and updates visibilities and texts. The view model's userName and pwd
 * ObservableFields are registered as local fields 0 and 1, so their changes return through
 * onFieldChange. Two inverse watchers copy typed text back into those fields.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.viewmodel.LoginViewModel;

public class LoginActivityBinding extends ActivityLoginBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Six views are located by layout id into slots 7 to 12; mapBindings fills slots 0 to 6 from
     * the layout's binding tags, giving the 13 slots requested below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.layout_content, 8);
        sViewsWithIds.put(R.id.logo, 9);
        sViewsWithIds.put(R.id.login_look_password, 10);
        sViewsWithIds.put(R.id.login_login_btn, 11);
        sViewsWithIds.put(R.id.login_forget_password, 12);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LoginActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 matches the two ObservableFields registered under ids 0 and 1 in
        // executeBindings. The slot indices are out of sequence because the casts follow the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 2,
                (LinearLayout) bindings[8]
                , (LinearLayout) bindings[0]
                , (ImageButton) bindings[2]
                , (ImageButton) bindings[4]
                , (TextView) bindings[12]
                , (Button) bindings[11]
                , (ImageButton) bindings[10]
                , (EditText) bindings[3]
                , (TextView) bindings[5]
                , (EditText) bindings[1]
                , (ImageView) bindings[9]
                , (ScrollView) bindings[7]
                , (TextView) bindings[6]
        );
        this.passwordLayout.setTag(null);
        this.accountButton.setTag(null);
        this.passwordButton.setTag(null);
        this.etAccount.setTag(null);
        this.tvLabel.setTag(null);
        this.etPassword.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // The watcher field initializers run right after the superclass constructor returns,
        // before this line. So the pass scheduled here attaches watchers that are not null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces any pending bits instead of merging them. 0x10 alone lies
            // inside every mask executeBindings tests (0x14, 0x1b, 0x19, 0x1a, 0x18), so the next
            // pass reads all inputs and updates all views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 32 and 43 are the ones the two setters pass to notifyPropertyChanged; other ids
        // return false. A value of the wrong type throws ClassCastException, while null is
        // accepted.
        if (32 == variableId) {
            setRememberPassword((java.lang.Boolean) variable);
        }
        else if (43 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRememberPassword(java.lang.Boolean RememberPassword) {
        this.mRememberPassword = RememberPassword;
        synchronized (this) {
            // Bit 0x4 falls only in mask 0x14, so this setter recomputes tvLabel's visibility and
            // nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is inside masks 0x1b, 0x19, 0x1a and 0x18 but not 0x14. A new view model
            // therefore re-reads userName, pwd and proxySetting and moves both registrations to
            // its observables, while leaving rememberPassword alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the snapshot and clearing it together under the lock means a change that
            // arrives while views are being updated sets new bits and triggers another pass, so it
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean rememberPassword = this.mRememberPassword;
        ObservableField<java.lang.String> viewModelPwd = null;
        int viewModelUserNameValueOfJavaLangStringUtilsJavaLangStringBlankStringVISIBLEVISIBLE = 0;
        LoginViewModel viewModel = this.mViewModel;
        int viewModelUserNameValueOfJavaLangStringUtilsJavaLangStringBlankStringVISIBLEVISIBLE0 = 0;
        boolean viewModelUserNameValueJavaLangStringUtilsJavaLangStringBlank = false;
        boolean viewModelProxySetting = false;
        int viewModelProxySettingVISIBLEGONE = 0;
        java.lang.String viewModelPwdValue = null;
        boolean viewModelPwdValueJavaLangStringUtilsJavaLangStringBlank = false;
        ObservableField<java.lang.String> viewModelUserName = null;
        boolean rememberPasswordUnboxed = false;
        int rememberPasswordVISIBLEINVISIBLE = 0;
        java.lang.String viewModelUserNameValue = null;

        if ((dirtyFlags & 0x14L) != 0) {
            // read safeUnbox(rememberPassword)
            rememberPasswordUnboxed = ViewDataBinding.safeUnbox(rememberPassword);
            if ((dirtyFlags & 0x14L) != 0) {
                if (rememberPasswordUnboxed) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read rememberPassword ? View.VISIBLE : View.INVISIBLE
            rememberPasswordVISIBLEINVISIBLE = ((rememberPasswordUnboxed) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // The whole view-model section is skipped unless bit 0x1, 0x2, 0x8 or 0x10 is set. Each
        // inner block then narrows the test to the bits for its own field.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                }
                // With a null view model, null is registered, which drops the listener on slot 0,
                // so an earlier view model's userName stops triggering rebinds. Otherwise, later
                // sets on this field arrive at onFieldChange as local id 0.
                updateRegistration(0, viewModelUserName);


                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameValue = viewModelUserName.get();
                }

                // read StringUtils.isBlank(viewModel.userName.get())
                viewModelUserNameValueJavaLangStringUtilsJavaLangStringBlank = StringUtils.isBlank(viewModelUserNameValue);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelUserNameValueJavaLangStringUtilsJavaLangStringBlank) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read StringUtils.isBlank(viewModel.userName.get()) ? View.GONE : View.VISIBLE
                viewModelUserNameValueOfJavaLangStringUtilsJavaLangStringBlankStringVISIBLEVISIBLE = ((viewModelUserNameValueJavaLangStringUtilsJavaLangStringBlank) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pwd
                    viewModelPwd = viewModel.getPwd();
                }
                updateRegistration(1, viewModelPwd);


                if (viewModelPwd != null) {
                    // read viewModel.pwd.get()
                    viewModelPwdValue = viewModelPwd.get();
                }

                // read StringUtils.isBlank(viewModel.pwd.get())
                viewModelPwdValueJavaLangStringUtilsJavaLangStringBlank = StringUtils.isBlank(viewModelPwdValue);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelPwdValueJavaLangStringUtilsJavaLangStringBlank) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // read StringUtils.isBlank(viewModel.pwd.get()) ? View.GONE : View.VISIBLE
                viewModelUserNameValueOfJavaLangStringUtilsJavaLangStringBlankStringVISIBLEVISIBLE0 = ((viewModelPwdValueJavaLangStringUtilsJavaLangStringBlank) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.proxySetting
                    viewModelProxySetting = viewModel.getProxySetting();
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModelProxySetting) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.proxySetting ? View.VISIBLE : View.GONE
                viewModelProxySettingVISIBLEGONE = ((viewModelProxySetting) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Example: after a userName change the snapshot is 0x1. Then 0x1 & 0x19 is nonzero while
        // 0x1 & 0x1a, 0x10, 0x14 and 0x18 are all zero, so only accountButton and etPassword are
        // updated.
        if ((dirtyFlags & 0x19L) != 0) {
            this.accountButton.setVisibility(viewModelUserNameValueOfJavaLangStringUtilsJavaLangStringBlankStringVISIBLEVISIBLE);
            // The userName value goes into etPassword, and userNameWatcher on etPassword writes
            // back into userName, so these form one two-way pair. Likewise pwd is paired with
            // etAccount.
            TextViewBindingAdapter.setText(this.etPassword, viewModelUserNameValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.passwordButton.setVisibility(viewModelUserNameValueOfJavaLangStringUtilsJavaLangStringBlankStringVISIBLEVISIBLE0);
            TextViewBindingAdapter.setText(this.etAccount, viewModelPwdValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etAccount, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, userNameWatcher);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.tvLabel.setVisibility(rememberPasswordVISIBLEINVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.tvVersion.setVisibility(viewModelProxySettingVISIBLEGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the local id passed to updateRegistration. A true result makes
        // ViewDataBinding request a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUserName((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelPwd((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUserName(ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // ObservableField.set reports its change with field id 0, so each set of userName ORs bit
        // 0x1; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPwd(ObservableField<java.lang.String> ViewModelPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies etAccount's text into viewModel.pwd. With no view model or a null pwd field the text
     * is dropped. A successful set returns through onChangeViewModelPwd as bit 0x2.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String in = TextViewBindingAdapter.getTextString(etAccount);
            LoginViewModel tmp = mViewModel;
            boolean tmp0 = tmp != null;
            if (tmp0) {
                ObservableField<java.lang.String> get = tmp.getPwd();
                boolean tmp1 = get != null;
                if (tmp1) {
                    get.set(in);
                }
            }
        }
    };
    /**
     * Same path from etPassword into viewModel.userName, returning as bit 0x1.
     */
    private InverseBindingListener userNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String in = TextViewBindingAdapter.getTextString(etPassword);
            LoginViewModel tmp = mViewModel;
            boolean tmp0 = tmp != null;
            if (tmp0) {
                ObservableField<java.lang.String> get = tmp.getUserName();
                boolean tmp1 = get != null;
                if (tmp1) {
                    get.set(in);
                }
            }
        }
    };
    /**
     * flag mapping
     * flag 0 (0x1L): viewModel.userName
     * flag 1 (0x2L): viewModel.pwd
     * flag 2 (0x4L): rememberPassword
     * flag 3 (0x8L): viewModel
     * flag 4 (0x10L): null
     * flag 5 (0x20L): StringUtils.isBlank(viewModel.pwd.get()) ? View.GONE : View.VISIBLE
     * flag 6 (0x40L): StringUtils.isBlank(viewModel.pwd.get()) ? View.GONE : View.VISIBLE
     * flag 7 (0x80L): rememberPassword ? View.VISIBLE : View.INVISIBLE
     * flag 8 (0x100L): rememberPassword ? View.VISIBLE : View.INVISIBLE
     * flag 9 (0x200L): StringUtils.isBlank(viewModel.userName.get()) ? View.GONE : View.VISIBLE
     * flag 10 (0x400L): StringUtils.isBlank(viewModel.userName.get()) ? View.GONE : View.VISIBLE
     * flag 11 (0x800L): viewModel.proxySetting ? View.VISIBLE : View.GONE
     * flag 12 (0x1000L): viewModel.proxySetting ? View.VISIBLE : View.GONE
     * flag mapping end
     */
}
