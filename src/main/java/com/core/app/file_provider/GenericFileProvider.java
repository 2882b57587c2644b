package com.core.app.file_provider;

import androidx.core.content.FileProvider;

/**
 * Empty subclass: all of its behaviour comes from FileProvider.
 */
public class GenericFileProvider extends FileProvider {
}
