/*
 * Holds the only JsConfirmCommand, built when this class first initializes.
 */
package com.ucweb.controller.handler2;

final class JsConfirmCommandHolder {
  static final JsConfirmCommand instance = new JsConfirmCommand((byte) 0);
}
