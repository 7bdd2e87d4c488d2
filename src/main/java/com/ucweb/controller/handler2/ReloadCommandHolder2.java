/*
 * Holds the only ReloadCommand2, made with the default constructor.
 */
package com.ucweb.controller.handler2;

final class ReloadCommandHolder2 {
  static final ReloadCommand2 instance = new ReloadCommand2();
}
