/*
 * Shows the privacy consent text in a full-screen, non-cancellable dialog. The user-agreement and
 * privacy-policy phrases become bold, link-coloured clickable spans that open an in-app web page.
 * onCreate applies the full-screen style, and onCreateView inflates the layout, styles the text
 * and connects two views to an optional PrivacyListener. Once the dialog window exists,
 * onActivityCreated centres it and makes it fill the screen with a transparent background.
 */
package com.pelnemex.main.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.main.ColorIds;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.StringIds;
import com.pelnemex.main.databinding.ThreeTextBinding;

import app.navigation.RouteNavigator;

public class PrivacyDialogFragment extends DialogFragment {

    private ThreeTextBinding binding;
    private PrivacyListener listener;

    /**
     * Finds the first occurrence of each phrase in the subtitle's current text and spans exactly
     * those characters; if a phrase is missing, that part stays plain. For example, with the
     * subtitle "Read the User Agreement" and the agreement phrase "User Agreement", indexOf
     * returns 9 and the spans cover 9 to 23.
     */
    private void setupAgreementText() {
        String pText = binding.subtitleView.getText().toString();
        String agreement = getContext().getString(StringIds.userAgreement);
        String privacy = getContext().getString(StringIds.privacyPolicy);
        // Only the first match is used, so a later repeat of the same phrase stays unstyled.
        int agreeIndex = pText.indexOf(agreement);
        int privacyIndex = pText.indexOf(privacy);
        SpannableString spannableAgree = new SpannableString(pText);

        if (agreeIndex != -1) {
            StyleSpan agreeSpan = new StyleSpan(Typeface.BOLD);
            spannableAgree.setSpan(agreeSpan,
                    agreeIndex,
                    agreeIndex + agreement.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableAgree.setSpan(new ClickableSpan() {
                                       @Override
                                       public void onClick(@NonNull View view) {
                                           Bundle bundle = new Bundle();
                                           bundle.putString("title_key",
                                                   agreement);
                                           // The app type picks which of the two terms pages
                                           // opens; any type other than "widget", including null,
                                           // gets the second page.
                                           if ("widget".equals(GlobalApplication.getAppType())) {
                                               bundle.putString("url_key", "https://www.company.example/appone-terms");
                                           }else{
                                               bundle.putString("url_key", "https://www.company.example/apptwo-terms");
                                           }
                                           RouteNavigator.navigateToPathWithExtras("/mine/webPage",bundle);
                                       }

                                       @Override
                                       public void updateDrawState(@NonNull TextPaint ds) {
                                           // Replaces ClickableSpan's default drawing, which
                                           // underlines and uses the TextView's link colour, with
                                           // the app's link colour and no underline.
                                           ds.setColor(getResources().getColor(ColorIds.linkColor));
                                           ds.setUnderlineText(false);
                                       }
                                   },
                    agreeIndex,
                    agreeIndex + agreement.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The policy phrase gets the same treatment as the agreement phrase, but its clicks open
        // the policy pages.
        if (privacyIndex != -1) {
            StyleSpan privacySpan = new StyleSpan(Typeface.BOLD);
            spannableAgree.setSpan(privacySpan,
                    privacyIndex,
                    privacyIndex + privacy.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableAgree.setSpan(new ClickableSpan() {
                                       @Override
                                       public void onClick(@NonNull View view) {
                                           Bundle bundle = new Bundle();
                                           bundle.putString("title_key", privacy);
                                           if ("widget".equals(GlobalApplication.getAppType())) {
                                               bundle.putString("url_key", "https://www.company.example/appone-privacy");
                                           }else{
                                               bundle.putString("url_key", "https://www.company.example/apptwo-privacy");
                                           }
                                           RouteNavigator.navigateToPathWithExtras("/mine/webPage",bundle);
                                       }

                                       @Override
                                       public void updateDrawState(@NonNull TextPaint ds) {
                                           ds.setColor(getResources().getColor(ColorIds.linkColor));
                                           ds.setUnderlineText(false);
                                       }
                                   },
                    privacyIndex,
                    privacyIndex + privacy.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        binding.subtitleView.setText(spannableAgree);
        // Sets the colour painted behind a span while it is pressed.
        binding.subtitleView.setHighlightColor(Color.WHITE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.subtitleView.setMovementMethod(LinkMovementMethod.getInstance());

        // countView forwards taps to onPrivacyClick and titleView forwards them to
        // onAgreementClick; both do nothing when no listener has been set.
        binding.countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onPrivacyClick(view);
                }
            }
        });

        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onAgreementClick(view);
                }
            }
        });
    }

    private void setupWindow() {
        // getDialog() returns null until the dialog is created, which is why this runs from
        // onActivityCreated and not from onCreate.
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // Removing the decor padding and background lets the content reach the window edges, and
        // setLayout then makes the window fill the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setListener(PrivacyListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style takes effect only before the dialog is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupAgreementText reads the subtitle text, so it must come after inflation; getDialog()
        // already exists here because DialogFragment builds the dialog before onCreateView.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.dialogPrivacy, container, false);
        setupAgreementText();
        // Both the dialog and the fragment are marked non-cancellable, so back presses and outside
        // taps do not dismiss it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return binding.getRoot();
    }

    public interface PrivacyListener{
        void onPrivacyClick(View view);
        void onAgreementClick(View view);
    }
}
