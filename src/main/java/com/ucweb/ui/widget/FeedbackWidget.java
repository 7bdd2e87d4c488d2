/*
 * Shows a feedback form with two type radio buttons and description, phone and email fields, and
 * tells the listener whether the input may be submitted. Text watchers on the description and
 * email fields are bound to this widget, and the static updateSubmitState reads both fields and
 * sends 453 (not submittable) or 454 (submittable) to the listener. processCommand relabels the
 * form (218), re-themes it (228), resets it from saved config (683), submits it through service
 * action 15 (1054) and forwards phone and email as message 695 (1055). opinionText and emailText
 * are shared between validation and submission, and each is overwritten by whichever of the two
 * ran last.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.ServiceBootstrap;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

import java.util.regex.Pattern;

public class FeedbackWidget extends LinearLayout implements CommandProcessor {
   /**
    * Receives the validation results 453/454 and the 695 message. The same object is also passed
    * in by the constructor's caller, so it must be non-null before any watcher fires.
    */
   final MessageHandler listener;
   private TextView titleView;
   private RadioButton typeOneButton;
   private RadioButton typeTwoButton;
   EditText opinionDescEdit;
   private EditText phoneEdit;
   EditText emailEdit;
   private TextView tipsView;
   /**
    * 0 when the first radio button is checked and 1 otherwise; it is only recomputed on command
    * 1054.
    */
   private int opinionType = 0;
   /**
    * Package-private and refreshed both by updateSubmitState and by the submit command, always
    * trimmed.
    */
   String opinionText;
   private String phoneText;
   /**
    * Same rule as opinionText: trimmed, and written by validation and by submit.
    */
   String emailText;

   // 校验输入：邮箱格式错误或描述为空时发送 453，否则发送 454 并返回 true
   static boolean updateSubmitState(FeedbackWidget widget) {
      boolean valid = false;
      widget.opinionText = widget.opinionDescEdit.getText().toString().trim();
      widget.emailText = widget.emailEdit.getText().toString().trim();
      if(widget.emailText != null && !"".equals(widget.emailText)
            && !Pattern.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
            widget.emailText)) {
         Message2 message = Message2.obtain();
         widget.listener.handleMessage(453, message, (Message2)null);
         // The pooled message is only an empty carrier; it is recycled right after handleMessage
         // returns, so the listener must not keep it.
         message.recycle();
      } else if(widget.opinionText != null && !"".equals(widget.opinionText)) {
         Message2 message = Message2.obtain();
         widget.listener.handleMessage(454, message, (Message2)null);
         message.recycle();
         // Only a well-formed or empty email together with a non-empty description makes the
         // method return true.
         valid = true;
      } else {
         Message2 message = Message2.obtain();
         widget.listener.handleMessage(453, message, (Message2)null);
         message.recycle();
      }
      return valid;
   }

   public FeedbackWidget(Context context, MessageHandler listener) {
      super(context);
      this.listener = listener;
      LayoutInflater.from(context).inflate(R.layout.feedback, this);
      // 40dp of padding on the left and right, none on the top or bottom.
      int padding = (int)DimensionUtil.dpToPx(40.0F);
      this.setPadding(padding, 0, padding, 0);
      // Lets the container itself take focus, including in touch mode.
      this.setFocusable(true);
      this.setFocusableInTouchMode(true);
      // 1 is LinearLayout.VERTICAL.
      this.setOrientation(1);
      this.titleView = (TextView)this.findViewById(R.id.opinion_type);
      this.typeOneButton = (RadioButton)this.findViewById(R.id.type1);
      this.typeTwoButton = (RadioButton)this.findViewById(R.id.type2);
      this.opinionDescEdit = (EditText)this.findViewById(R.id.opinion_desc_details);
      this.phoneEdit = (EditText)this.findViewById(R.id.phone_details);
      this.emailEdit = (EditText)this.findViewById(R.id.email_details);
      this.tipsView = (TextView)this.findViewById(R.id.feedback_tips);
      // Both calls use the views looked up above, so they must run after the findViewById calls.
      this.applyTheme();
      this.applyText();
      // Only the description and email get watchers, so editing the phone field never re-runs
      // validation.
      this.opinionDescEdit.addTextChangedListener(new FeedbackWidgetPrimaryTextWatcher(this));
      this.emailEdit.addTextChangedListener(new FeedbackWidgetSecondaryTextWatcher(this));
   }

   private void applyTheme() {
      Theme theme = ResourceHolder.getSharedInstance();
      int textColor = theme.getColor(1484770003);
      int hintColor = theme.getColor(-547666838);
      int highlightColor = theme.getColor(-168806726);
      this.titleView.setTextColor(textColor);
      this.typeOneButton.setTextColor(textColor);
      this.typeTwoButton.setTextColor(textColor);
      this.opinionDescEdit.setTextColor(textColor);
      this.opinionDescEdit.setHintTextColor(hintColor);
      this.opinionDescEdit.setHighlightColor(highlightColor);
      this.opinionDescEdit.setBackgroundDrawable(theme.getDrawable(114303934));
      // The description accepts several lines and does not scroll sideways.
      this.opinionDescEdit.setSingleLine(false);
      this.opinionDescEdit.setHorizontalScrollBarEnabled(false);
      this.phoneEdit.setTextColor(textColor);
      this.phoneEdit.setHintTextColor(hintColor);
      this.phoneEdit.setHighlightColor(highlightColor);
      this.phoneEdit.setBackgroundDrawable(theme.getDrawable(114303934));
      // 3 is InputType.TYPE_CLASS_PHONE, which brings up a numeric dial-style keyboard.
      this.phoneEdit.setInputType(3);
      this.emailEdit.setTextColor(textColor);
      this.emailEdit.setHintTextColor(hintColor);
      this.emailEdit.setHighlightColor(highlightColor);
      this.emailEdit.setBackgroundDrawable(theme.getDrawable(114303934));
      // TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_EMAIL_ADDRESS (32).
      this.emailEdit.setInputType(1 | 32);
      this.tipsView.setTextColor(textColor);
   }

   private void applyText() {
      ResourceStore store = ResourceStore.getInstance();
      this.titleView.setText(store.getString("feedback_opinion_title", "feedback_opinion_title"));
      this.typeOneButton.setText(store.getString("feedback_opinion_type1", "feedback_opinion_type1"));
      this.typeTwoButton.setText(store.getString("feedback_opinion_type2", "feedback_opinion_type2"));
      this.opinionDescEdit.setHint(store.getString("feedback_opipion_desc1_title", "feedback_opipion_desc1_title"));
      this.phoneEdit.setHint(store.getString("feedback_opinion_phone_title", "feedback_opinion_phone_title"));
      this.emailEdit.setHint(store.getString("feedback_opinion_email_title", "feedback_opinion_email_title"));
      this.tipsView.setText(store.getString("feedback_opinion_tips", "feedback_opinion_tips"));
   }

   @Override
   public boolean processCommand(int command, Message2 data, Message2 result) {
      // Commands not listed below return false, so a caller can tell they were ignored.
      boolean handled = false;
      Message2 message;
      switch(command) {
      case 218:
         this.applyText();
         handled = true;
         break;
      case 228:
         this.applyTheme();
         handled = true;
         break;
      case 683:
         // Resets the form: the saved phone and email are restored, with null turned into an empty
         // string, the description is cleared, type one is selected and the description gets
         // focus.
         String savedPhone = ConfigManager.getInstance().getString("feedback_user_phone");
         String savedEmail = ConfigManager.getInstance().getString("feedback_user_email");
         String phone = savedPhone;
         if(savedPhone == null) {
            phone = "";
         }

         String email = savedEmail;
         if(savedEmail == null) {
            email = "";
         }

         this.phoneEdit.setText(phone);
         this.emailEdit.setText(email);
         this.opinionDescEdit.setText("");
         this.typeOneButton.setChecked(true);
         this.typeTwoButton.setChecked(false);
         this.opinionDescEdit.requestFocus();
         handled = true;
         break;
      case 1054:
         // Submits without validating: it reads the radio state and the trimmed fields, packs them
         // into a message, and copies them into action 15 only if prepareAction(15) succeeds;
         // otherwise nothing is sent.
         ServiceBootstrap.init();
         message = Message2.obtain();
         boolean typeOneChecked = this.typeOneButton.isChecked();
         byte type;
         if(typeOneChecked) {
            type = 0;
         } else {
            type = 1;
         }

         this.opinionType = type;
         this.opinionText = this.opinionDescEdit.getText().toString().trim();
         this.phoneText = this.phoneEdit.getText().toString().trim();
         this.emailText = this.emailEdit.getText().toString().trim();
         // The values are read back by the same keys further down, so the keys 53/334/332/333 must
         // agree between put and get.
         message.put(53, Integer.valueOf(this.opinionType));
         message.put(334, this.opinionText);
         message.put(332, this.phoneText);
         message.put(333, this.emailText);
         if(ServiceActions.prepareAction(15)) {
            ServiceActions.setIntAttribute(15, 146, ((Integer)message.get(53)).intValue());
            ServiceActions.setStringAttribute(15, 144, (String)message.get(334));
            ServiceActions.setStringAttribute(15, 147, (String)message.get(332));
            ServiceActions.setStringAttribute(15, 148, (String)message.get(333));
            ServiceActions.handleAsyncAction(15, 118);
         }

         // Safe to recycle here because every value has already been copied into the action
         // attributes.
         message.recycle();

         handled = true;
         break;
      case 1055:
         // Sends the current trimmed phone and email as message 695 under keys 332 and 333,
         // without touching the stored fields.
         message = Message2.obtain();
         message.put(332, this.phoneEdit.getText().toString().trim());
         message.put(333, this.emailEdit.getText().toString().trim());
         this.listener.handleMessage(695, message, (Message2)null);
         message.recycle();
         handled = true;
      }

      return handled;
   }
}
