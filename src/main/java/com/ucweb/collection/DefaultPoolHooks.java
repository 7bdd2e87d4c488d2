/*
 * Pool hooks that keep every no-op default, so create yields null.
 */
package com.ucweb.collection;

final class DefaultPoolHooks extends PoolHooks<Object>
{
}
