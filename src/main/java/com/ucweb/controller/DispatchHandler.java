/*
 * Handler that turns what codes posted by MessageDispatcher into calls on its AbstractController.
 * Codes 5 and 4 go to handleMessage with 330 and 327, code 2 and the JavaScript dialogs (code 1)
 * push a command state, and code 8 becomes processCommand 689. Each Message2 used here is recycled
 * after the call, except in case 8.
 */
package com.ucweb.controller;

import android.os.Handler;

import com.ucweb.base.Message2;
import com.ucweb.controller.handler2.BooleanPromptCommand;
import com.ucweb.controller.handler2.JsConfirmCommand;
import com.ucweb.controller.handler2.JsPromptCommand;
import com.ucweb.controller.handler2.JsResultCommand;
import com.ucweb.model.ResourceStore;

final class DispatchHandler extends Handler {
    final MessageDispatcher dispatcher;

    DispatchHandler(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handleMessage(android.os.Message message) {
        switch (message.what) {
            // Code 5 carries no payload; an empty Message2 is obtained, passed with code 330, and
            // recycled.
            case 5: {
                MessageDispatcher dispatcher = this.dispatcher;
                Message2 message2 = Message2.obtain();
                dispatcher.processor.handleMessage(330, message2, null);
                message2.recycle();
                break;
            }

            // Posted by postResult 50 ms after the call; the payload is recycled as soon as the
            // controller returns, so the controller must not keep it.
            case 4: {
                MessageDispatcher dispatcher = this.dispatcher;
                Message2 payload = (Message2) message.obj;
                dispatcher.processor.handleMessage(327, payload, null);
                payload.recycle();
                break;
            }

            // Posted by postJsMessage with arg1 as the dialog kind: 1 pushes JsConfirmCommand, 2
            // JsResultCommand, 3 JsPromptCommand.
            case 1: {
                MessageDispatcher dispatcher = this.dispatcher;
                int typeName = message.arg1;
                Message2 payload = (Message2) message.obj;
                final String host = (String) payload.get(6);
                final Object defaultValue = payload.get(223);
                
                // The host under key 6 is formatted into the localized title pattern, with
                // "JavaScript" as the fallback pattern; a pattern with no %s yields just its own
                // text. The title goes under key 32 before the state is pushed.
                String title = String.format(ResourceStore.getInstance().getString("javascript_message_title_format", "JavaScript"), host);
                payload.put(32, title);
                
                switch (typeName) {
                    case 1:
                    dispatcher.processor.pushState(JsConfirmCommand.getInstance(), payload, null);
                    break;

                    case 2:
                    dispatcher.processor.pushState(JsResultCommand.getInstance(), payload, null);
                    break;

                    case 3:
                    // The prompt's field receives the default value (223) as a one-element String
                    // array. A non-String value fails the cast.
                    payload.put(0xb7, new String[] {(String) defaultValue});
                    dispatcher.processor.pushState(JsPromptCommand.getInstance(), payload, null);
                    break;

                    // An unknown kind pushes no state, but the payload is still recycled below.
                    default:
                    String errorText = "Unkonw js type : " + typeName;
                    break;
                }
                
                payload.recycle();
                break;
            }
            
            // obj must be a Message2 that this handler may recycle once the push returns.
            case 2: {
                MessageDispatcher dispatcher = this.dispatcher;
                Message2 payload = (Message2) message.obj;
                dispatcher.processor.pushState(BooleanPromptCommand.getInstance(), payload, null);
                payload.recycle();
                break;
            }

            // Posted by postTimeoutMessage ten seconds after the call; that message carries no
            // obj, so payload here is null.
            case 8: {
                MessageDispatcher dispatcher = this.dispatcher;
                Message2 payload = (Message2) message.obj;
                dispatcher.processor.processCommand(689, payload, null);
                break;
            }
        }
    }
}
