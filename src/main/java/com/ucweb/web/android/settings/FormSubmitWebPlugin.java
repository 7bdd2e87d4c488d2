package com.ucweb.web.android.settings;

import com.ucweb.base.Message2;
import com.ucweb.model.QueryHelper;
import com.ucweb.web.bridge.JsBinding;
import com.ucweb.web.bridge.WebPlugin;

/**
 * Hooks the forms of each page with the script "form_submit" and reports a form submitted with a
 * password ([host, user, password] as JSON, key 6) to its handler as command 1.
 */
public final class FormSubmitWebPlugin extends WebPlugin {
    private static String script;

    @Override
    public void onStart() {
        if (script == null) {
            script = translate(QueryHelper.queryString("form_submit"));
        }
    }

    @Override
    public void onCommand(int what, Message2 payload) {
        // Once the document is there (key 80 = 1).
        if (what == 162 && ((Integer) payload.get(80, true)).intValue() == 1) {
            evaluate(script);
        }
    }

    @Override
    protected void onMessage(int what, Message2 msg) {
        invokeCommand(what, msg);
    }

    @JsBinding(plugin = "FormSubmitWebPlugin", event = "onFormSubmit")
    public void onFormSubmit(String form) {
        Message2 msg = Message2.obtain().put(6, form);
        sendToHandler(1, msg);
        msg.recycle();
    }
}
