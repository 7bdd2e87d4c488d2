/*
 * Holds the only KeyCommand, built when this class first initializes.
 */
package com.ucweb.controller.handler2;

final class KeyCommandHolder {
  static final KeyCommand instance = new KeyCommand((byte) 0);
}
