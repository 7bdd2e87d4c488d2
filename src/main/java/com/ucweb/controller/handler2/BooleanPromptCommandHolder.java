/*
 * Holds the only BooleanPromptCommand, built when this class first initializes.
 */
package com.ucweb.controller.handler2;

final class BooleanPromptCommandHolder {
  static final BooleanPromptCommand instance = new BooleanPromptCommand((byte) 0);
}
