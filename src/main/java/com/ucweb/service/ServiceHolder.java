/*
 * Keeps only the FaviconCache given to its constructor.
 */
package com.ucweb.service;

final class ServiceHolder
{

    ServiceHolder(FaviconCache faviconcache)
    {
        owner = faviconcache;
    }

    final FaviconCache owner;
}
