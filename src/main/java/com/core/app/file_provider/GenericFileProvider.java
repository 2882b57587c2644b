package com.core.app.file_provider;

import b.h.e.c_2;

/**
 * Empty subclass: all of its behaviour comes from c_2.
 */
public class GenericFileProvider extends c_2 {
}
