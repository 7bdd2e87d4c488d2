package com.ucweb.web.bridge;

import android.util.SparseArray;

import com.ucweb.base.Message2;
import com.ucweb.base.TaskRunner;

final class PrimePlugin extends WebPlugin {

    Runnable pollTask = new PrimeRefreshRunnable(this);
    boolean paused = false;
    String pageScript;

    private String script;

    // injects its own message queue that reports through the command url
    private static final String INIT_SCRIPT_DOM_LOADED = "var prime_IsInited;var $JAVA$;if(!prime_IsInited){if(typeof(document)!='undefined'&&typeof(document.body)!='undefined'&&document.body&&document.body.children.length>0){prime_IsInited=true;var pageFlag=$PAGE_FLAG$;$JAVA$={ad:'$AD$',msgQueue:[],msgSender:null,notify:function(id){this.enqueue(1+this.ad+id);},notifyBool:function(id,arg){this.enqueue(2+this.ad+id+this.ad+arg);},notifyInt:function(id,arg){this.enqueue(3+this.ad+id+this.ad+arg);},notifyFloat:function(id,arg){this.enqueue(4+this.ad+id+this.ad+arg);},notifyString:function(id,arg){this.enqueue(5+this.ad+id+this.ad+arg);},logi:function(tag,msg){this.enqueue(1001+this.ad+tag+this.ad+msg);},logw:function(tag,msg){this.enqueue(1002+this.ad+tag+this.ad+msg);},loge:function(tag,msg){this.enqueue(1003+this.ad+tag+this.ad+msg);},init:function(){this.msgSender=document.createElement('iframe');this.msgSender.uc=true;this.msgSender.style.display='none';document.body.appendChild(this.msgSender);},enqueue:function(msg){this.msgQueue.push(msg);if(this.msgQueue.length==1){setTimeout(this.send,0);}},send:function(){var cb=$JAVA$;var msgs='';for(var i=0;i<cb.msgQueue.length;++i){msgs+=cb.msgQueue[i]+'$MD$';}msgs=encodeURIComponent(msgs);var sender=cb.msgSender;if(sender.parentNode!=document.body){if(sender.parentNode){sender.parentNode.removeChild(sender);}document.body.appendChild(sender);cb.msgSender=sender;}sender.src='$PT$'+msgs;cb.msgQueue=[];}};$JAVA$.init();if($NOTIFY_DOM_AVAILABLE$){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(1<<16)|pageFlag)}if($NOTIFY_DOM_LOADED$){if(/interactive|complete/.test(document.readyState)){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(2<<16)|pageFlag)}else{document.addEventListener('DOMContentLoaded',onDOMLoaded);function onDOMLoaded(){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(2<<16)|pageFlag);document.removeEventListener('DOMContentLoaded',onDOMLoaded)}}}}}";

    // relies on a bridge object the page already has
    private static final String INIT_SCRIPT = "var prime_IsInited;if(!prime_IsInited){if(typeof(document)!='undefined'&&typeof($JAVA$)!='undefined'){prime_IsInited=true;var pageFlag=$PAGE_FLAG$;if($NOTIFY_DOM_AVAILABLE$){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(1<<16)|pageFlag)}if($NOTIFY_DOM_LOADED$){if(/interactive|complete/.test(document.readyState)){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(2<<16)|pageFlag)}else{document.addEventListener('DOMContentLoaded',onDOMLoaded);function onDOMLoaded(){$JAVA$.notifyInt(UCID_WebPluginPrime_onEvent,(2<<16)|pageFlag);document.removeEventListener('DOMContentLoaded',onDOMLoaded)}}}}}";

    @Override
    public void onStart() {
        int type;
        switch ((Integer)getHostValue(1)) {
        case 0:
            type = 3;
            if (getHost().getCommandHandler().isEnabled()) {
                type |= 4;
            }
            break;
        case 1:
        case 2:
            type = 0;
            break;
        default:
            throw new RuntimeException("Invalid web core type");
        }

        String s = "";
        if (scripts.indexOfKey(type) < 0) {
            if (type != 0) {
                boolean dom = (type & 4) != 0;
                if (dom) {
                    s = translate(INIT_SCRIPT_DOM_LOADED).replace("$PT$", BridgeConfig.getInstance().protocol).replace("$MD$", "\u0001").replace("$AD$", "\u0002");
                } else {
                    s = translate(INIT_SCRIPT);
                }
                s = s.replace("$NOTIFY_DOM_AVAILABLE$", String.valueOf(true)).replace("$NOTIFY_DOM_LOADED$", String.valueOf(true));
                scripts.put(type, s);
            } else {
                s = "";
            }
        } else {
            s = scripts.get(type);
        }
        script = s;
    }

    @Override
    public void onDestroy() {
        removeCallback(pollTask);
    }

    @Override
    public void onCommand(int event, final Message2 params) {
        switch (event) {
        case 162:
            switch ((Integer)params.get(80, true)) {
            case 0:
                if (++pageId > 0xFFFF) {
                    pageId &= 0xFFFF;
                }
                paused = false;
                pageScript = script.replace("$PAGE_FLAG$", String.valueOf(pageId));
                removeCallback(pollTask);
                pollTask.run();
                break;

            case 1:
                paused = true;
                removeCallback(pollTask);
                break;
            }
            break;
        }
    }

    @Override
    protected void onMessage(final int id, final Message2 param) {
        switch (id) {
        case 1:
            if ((Integer) param.get(49, true) == pageId) {
                sendToHost(param);
            }
            break;
        default:
            throw new RuntimeException("Invalid js msg");
        }
    }

    @JsBinding(plugin = "WebPluginPrime", event = "onEvent")
    public void onEvent(int data) {
        // high 16 bits: event id, low 16 bits: page flag
        int id = data >> 16;
        int type = 0xFFFF & data;
    
        final Message2 params = Message2.obtain().put(49, type);
        switch (id) {
        case 1:
            params.put(80, 1);
            break;
        case 2:
            params.put(80, 2);
            break;
        default:
            throw new RuntimeException("Invalid event id");
        }
        
        sendToHandler(1, params);
        params.recycle();
    }


    private int pageId = -1;

    static final SparseArray<String> scripts = new SparseArray<String>();

    static {
        TaskRunner.register(new ClearScriptsTask());
    }

}
