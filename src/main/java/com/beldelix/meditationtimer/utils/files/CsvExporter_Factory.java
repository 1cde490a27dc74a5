/*
 * Builds CsvExporter objects for Dagger. The two Provider fields are stored at construction, and
 * each get() call pulls a ContentResolver and a FileNameDateProvider from them and hands both to
 * newInstance, which runs the CsvExporter constructor. create() is the static entry point used
 * when wiring the graph, while newInstance lets a caller pass ready-made dependencies directly.
 */
package com.beldelix.meditationtimer.utils.files;

import android.content.ContentResolver;

import com.beldelix.meditationtimer.utils.date.provider.file.FileNameDateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CsvExporter_Factory implements Factory<CsvExporter> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<FileNameDateProvider> fileNameDateProvider;

  public CsvExporter_Factory(Provider<ContentResolver> contentResolverProvider,
      Provider<FileNameDateProvider> fileNameDateProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.fileNameDateProvider = fileNameDateProvider;
  }

  @Override
  public CsvExporter get() {
    // Java evaluates arguments left to right, so the ContentResolver is resolved before the date
    // provider on every call, and a new exporter results each time.
    return newInstance(contentResolverProvider.get(), fileNameDateProvider.get());
  }

  public static CsvExporter_Factory create(Provider<ContentResolver> contentResolverProvider,
      Provider<FileNameDateProvider> fileNameDateProvider) {
    return new CsvExporter_Factory(contentResolverProvider, fileNameDateProvider);
  }

  public static CsvExporter newInstance(ContentResolver contentResolver,
      FileNameDateProvider fileNameDateProvider) {
    return new CsvExporter(contentResolver, fileNameDateProvider);
  }
}
