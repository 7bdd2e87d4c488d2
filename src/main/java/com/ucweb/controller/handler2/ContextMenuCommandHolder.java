/*
 * Holds the only ContextMenuCommand, built when this class first initializes.
 */
package com.ucweb.controller.handler2;

final class ContextMenuCommandHolder {
  static final ContextMenuCommand instance = new ContextMenuCommand((byte) 0);
}
