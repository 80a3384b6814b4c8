/*
 * Decides from the manifest channel and a stored flag whether to show the terms dialog: only
 * matching channels see it, and only until clearTermsDialogFlag stores false.
 */
package app.settings;

import android.content.Context;

import com.pelnemex.common.manifest.ManifestUtil;
import com.blankj.utilcode.util.SPUtils;

/**
 * 使用条款对话框辅助类 - 渠道检查和显示判断
 */
public class TermsHelper {
    
    /**
     * 判断是否为华为或中国渠道
     */
    public static boolean isHuaweiOrChinaChannel(Context context) {
        try {
            String channel = ManifestUtil.getMetaData(
                context, 
                "category"
            );
            // A missing "category" meta-data entry, or any exception while reading it, counts as a
            // non-matching channel.
            if (channel == null) {
                return false;
            }
            
            // Matching is case-sensitive, so an uppercase spelling of the contained name does not
            // match, and "CHN-" does not count as the prefix.
            return channel.contains("huawei") ||
                   channel.startsWith("chn-");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 判断是否应该显示使用条款对话框
     * 仅华为或中国渠道，且本地标志为true时显示
     */
    public static boolean shouldShowTermsDialog(Context context) {
        try {
            // The flag defaults to true when never written, so the dialog shows on matching
            // channels until the flag is cleared.
            boolean showTermsDialog = SPUtils.getInstance().getBoolean(
                "FLAG_SHOW_TERMS_DIALOG", 
                true
            );
            
            if (isHuaweiOrChinaChannel(context) && showTermsDialog) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 清除使用条款对话框标志
     */
    public static void clearTermsDialogFlag() {
        SPUtils.getInstance().put("FLAG_SHOW_TERMS_DIALOG", false);
    }
}
