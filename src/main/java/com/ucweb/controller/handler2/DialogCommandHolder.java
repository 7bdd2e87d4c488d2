/*
 * Holds the only DialogCommand, built when this class first initializes.
 */
package com.ucweb.controller.handler2;

final class DialogCommandHolder {
  static final DialogCommand instance = new DialogCommand((byte) 0);
}
