/*
 * Rewrites share intents for particular target apps just before they start, swapping in
 * app-specific text set through the setters.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public class ShareContextWrapper extends ContextWrapper {

    private String twitterText;
    private String pinterestText;
    private String facebookText;
    
    public void setPinterestText(String text) {
        this.pinterestText = text;
    }

    public void setTwitterText(String text) {
        this.twitterText = text;
    }
    public ShareContextWrapper(Context base) {
        super(base);
    }
    
    public void setFacebookText(String text) {
        this.facebookText = text;
    }

    @Override
    public void startActivity(Intent intent){
        // The checks are independent, so an intent that matches more than one gets the text of the
        // last match. An unset text puts null as EXTRA_TEXT.
        if(SmartShareActionProvider.isTwitter(intent)){
            intent.putExtra(Intent.EXTRA_TEXT, this.twitterText);
        }
        if (SmartShareActionProvider.isPinterest(intent)) {
            intent.putExtra(Intent.EXTRA_TEXT,pinterestText);
        }

        if(SmartShareActionProvider.isFacebook(intent)){
            intent.putExtra(Intent.EXTRA_TEXT, facebookText);
        }
        // For WhatsApp only the subject and title extras are dropped, and the original text is
        // kept.
        if(SmartShareActionProvider.isWhatsapp(intent)){
            intent.removeExtra(Intent.EXTRA_SUBJECT);
            intent.removeExtra(Intent.EXTRA_TITLE);
        }
        super.startActivity(intent);
    }

}
