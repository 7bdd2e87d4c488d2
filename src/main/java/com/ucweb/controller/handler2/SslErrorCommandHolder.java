/*
 * Holds the only SslErrorCommand, built when this class first initializes.
 */
package com.ucweb.controller.handler2;

final class SslErrorCommandHolder {
  static final SslErrorCommand instance = new SslErrorCommand((byte) 0);
}
