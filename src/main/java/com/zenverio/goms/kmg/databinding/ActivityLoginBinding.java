/*
 * Holds typed references to the views of a login screen and declares two variables that a concrete
 * subclass binds into them: a remember-password flag and a LoginViewModel. The constructor
 * receives every view already resolved and stores it in a public final field, so callers reach
 * views directly without lookups. The abstract setters are where a subclass records a new variable
 * value.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    // views
    public final LinearLayout accountLayout;
    public final LinearLayout passwordLayout;
    public final ImageButton accountButton;
    public final ImageButton passwordButton;
    public final TextView tvTitle;
    public final Button btnLogin;
    public final ImageButton iconButton;
    public final EditText etAccount;
    public final TextView tvLabel;
    public final EditText etPassword;
    public final ImageView ivLogo;
    public final ScrollView scrollView;
    public final TextView tvVersion;

    // variables
    protected Boolean mRememberPassword;
    /**
     * Protected so a subclass setter can store it and read it when bindings run; it is null until
     * a subclass assigns it.
     */
    protected LoginViewModel mViewModel;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout accountLayout, LinearLayout passwordLayout, ImageButton accountButton
        , ImageButton passwordButton, TextView tvTitle, Button btnLogin, ImageButton iconButton
        , EditText etAccount, TextView tvLabel, EditText etPassword, ImageView ivLogo
        , ScrollView scrollView, TextView tvVersion) {
        // _localFieldCount sizes the slots ViewDataBinding keeps for observed fields that a
        // subclass later registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountLayout = accountLayout;
        this.passwordLayout = passwordLayout;
        this.accountButton = accountButton;
        this.passwordButton = passwordButton;
        this.tvTitle = tvTitle;
        this.btnLogin = btnLogin;
        this.iconButton = iconButton;
        this.etAccount = etAccount;
        this.tvLabel = tvLabel;
        this.etPassword = etPassword;
        this.ivLogo = ivLogo;
        this.scrollView = scrollView;
        this.tvVersion = tvVersion;
    }
    public abstract void setRememberPassword(Boolean RememberPassword);

    public abstract void setViewModel(LoginViewModel ViewModel);
}
