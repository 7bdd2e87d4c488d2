/*
 * Holds the only JsPromptCommand, built when this class first initializes.
 */
package com.ucweb.controller.handler2;

final class JsPromptCommandHolder {
  static final JsPromptCommand instance = new JsPromptCommand((byte) 0);
}
