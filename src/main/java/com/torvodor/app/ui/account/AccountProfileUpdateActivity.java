package com.torvodor.app.ui.account;

/**
 * The account's profile form; a failed update shows its message (AccountActivity).
 */
public class AccountProfileUpdateActivity extends AccountActivity {
}
