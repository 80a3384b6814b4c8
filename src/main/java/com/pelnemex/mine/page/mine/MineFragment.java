/*
 * Builds the mine tab's view and wires its buttons. Tapping the name opens login when logged out,
 * the VIP button opens login or the purchase route, and feedback and settings go to their routes.
 * The fragment registers itself with the user and VIP managers in onCreateView and removes itself
 * in onDestroyView, so both calls must stay paired with the view's life. Every notification and
 * every onResume redraws the two text views through showState.
 */
package com.pelnemex.mine.page.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.api.bean.VipInfo;
import com.pelnemex.main.R;

import java.util.Observable;
import java.util.Observer;

import app.core.account.user.UserManager;
import app.navigation.RouteNavigator;
import app.vip.VipLoader;
import app.vip.VipManager;

/**
 * The mine tab: the login state (tap to log in), the VIP state with the way to buy it, and the
 * entries to feedback and settings. It follows the user and VIP state while it is shown, and asks
 * the server for the VIP state each time it is shown to a logged-in user.
 */
@Route(path = "/mine/minePage")
public class MineFragment extends Fragment implements Observer {

    private TextView userName;
    private TextView vipState;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment_mine, container, false);
        userName = view.findViewById(R.id.mine_user_name);
        vipState = view.findViewById(R.id.mine_vip_state);
        userName.setOnClickListener(v -> {
            if (!UserManager.getInstance().isLoggedIn()) {
                // When already logged in, the tap does nothing.
                startActivity(new android.content.Intent(getContext(), AccountLoginActivity.class));
            }
        });
        view.findViewById(R.id.mine_buy_vip).setOnClickListener(v -> {
            // Buying needs an account, as in the other pages that offer VIP.
            if (!UserManager.getInstance().isLoggedIn()) {
                startActivity(new android.content.Intent(getContext(), AccountLoginActivity.class));
                return;
            }
            Bundle extras = new Bundle();
            // Tells the purchase page where the request came from, under the key buy_for_key.
            extras.putString("buy_for_key", "my page");
            RouteNavigator.navigateWithContext(getContext(), "/mine/vipPurchasePage", extras);
        });
        view.findViewById(R.id.mine_feedback).setOnClickListener(
                v -> RouteNavigator.navigateWithContext(getContext(), "/mine/feedbackPage", null));
        view.findViewById(R.id.mine_setting).setOnClickListener(
                v -> RouteNavigator.navigateWithContext(getContext(), "/mine/settingPage", null));
        // Registered for the view's life rather than the fragment's, matching the removal in
        // onDestroyView; showState relies on userName and vipState from this view.
        UserManager.getInstance().addObserver(this);
        VipManager.getInstance().addObserver(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the current state first, so the page shows the cached state even when no reload
        // runs.
        showState();
        // The VIP record can run out on the server: each showing asks for it again.
        if (UserManager.getInstance().isLoggedIn()) {
            VipLoader.loadVipInfo(UserManager.getInstance().getUserInfo());
        }
    }

    @Override
    public void onDestroyView() {
        UserManager.getInstance().deleteObserver(this);
        VipManager.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Posting runs showState on the view's thread, whatever thread sent the notification; with
        // no view, as after onDestroyView, the update is dropped.
        View view = getView();
        if (view != null) {
            view.post(this::showState);
        }
    }

    private void showState() {
        UserInfo info = UserManager.getInstance().getLoginInfo();
        // Shows the user id only when logged in with both the login info and its user present;
        // otherwise it shows the login prompt.
        if (UserManager.getInstance().isLoggedIn() && info != null && info.getUser() != null) {
            userName.setText(getString(R.string.mine_user_id, info.getUser().getUser_id()));
        } else {
            userName.setText(R.string.mine_login);
        }
        VipInfo vip = VipManager.getInstance().getVipInfo();
        // Three cases: not VIP shows none, is_lifetime equal to 1 shows lifetime, and any other
        // VIP shows the remaining days, e.g. remain_days 12 is formatted into mine_vip_days.
        if (!VipManager.getInstance().isVip()) {
            vipState.setText(R.string.mine_vip_none);
        } else if (vip.getIs_lifetime() == 1) {
            vipState.setText(R.string.mine_vip_lifetime);
        } else {
            vipState.setText(getString(R.string.mine_vip_days, vip.getRemain_days()));
        }
    }
}
