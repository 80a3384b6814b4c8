/*
 * Names the mine string resource ids, taken from the main module's R. Each value is an int id, not
 * text. It must be turned into a string through a Context or Resources before it is shown or used
 * as a format.
 */
package com.pelnemex.mine;

import com.pelnemex.main.R;

/** String ids of the mine module. */
public final class MineStrings {
    /**
     * Each field reads straight from R, so renaming or removing a string there breaks this class
     * at compile time, not at run time.
     */
    public static final int termsOfService = R.string.mine_terms_of_service;
    public static final int privacyPolicy = R.string.mine_privacy_policy;
    public static final int title_version = R.string.mine_title_version;
    public static final int title_help = R.string.mine_title_help;
    public static final int title_switch = R.string.mine_title_switch;
    public static final int title_logout = R.string.mine_title_logout;
    public static final int emptyFieldsHint = R.string.mine_empty_fields_hint;
    public static final int invalidEmailHint = R.string.mine_invalid_email_hint;
    public static final int networkErrorHint = R.string.mine_network_error_hint;
    public static final int sendingHint = R.string.mine_sending_hint;
    public static final int sendSuccessHint = R.string.mine_send_success_hint;
    public static final int sendFailedHint = R.string.mine_send_failed_hint;
    public static final int logoutConfirmTitle = R.string.mine_logout_confirm_title;
    public static final int logoutFailedHint = R.string.mine_logout_failed_hint;
    public static final int logoutSuccessHint = R.string.mine_logout_success_hint;
    public static final int passwordIncorrectHint = R.string.mine_password_incorrect_hint;
    public static final int AGREEMENT_TITLE = R.string.mine_agreement_title;
    public static final int PAY_CANCELLED = R.string.mine_pay_cancelled;

    /**
     * Private and empty: the class only holds constants and cannot be instantiated from outside.
     */
    private MineStrings() {
    }
}
