/*
 * Supplies a JsonFileImporter built by ImportModule.Companion.provideJsonFileImporter from a
 * ContentResolver and a JsonParser. Both dependencies are held as providers and resolved only
 * inside get(), the content resolver first and then the parser. The static method then combines
 * them and rejects a null result.
 */
package com.beldelix.meditationtimer.utils.importer.di.module;

import android.content.ContentResolver;

import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter;
import com.beldelix.meditationtimer.utils.json.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImportModule_Companion_ProvideJsonFileImporterFactory implements Factory<JsonFileImporter> {
  /**
   * Resolved together with jsonParserProvider on each get(); neither provider is called by the
   * constructor or by create().
   */
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<JsonParser> jsonParserProvider;

  public ImportModule_Companion_ProvideJsonFileImporterFactory(
      Provider<ContentResolver> contentResolverProvider, Provider<JsonParser> jsonParserProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public JsonFileImporter get() {
    return provideJsonFileImporter(contentResolverProvider.get(), jsonParserProvider.get());
  }

  public static ImportModule_Companion_ProvideJsonFileImporterFactory create(
      Provider<ContentResolver> contentResolverProvider, Provider<JsonParser> jsonParserProvider) {
    return new ImportModule_Companion_ProvideJsonFileImporterFactory(contentResolverProvider, jsonParserProvider);
  }

  public static JsonFileImporter provideJsonFileImporter(
      ContentResolver contentResolver, JsonParser jsonParser) {
    // A null importer from the module triggers NullPointerException with this message, so get()
    // always returns a non-null value or throws.
    return Preconditions.checkNotNull(ImportModule.Companion.provideJsonFileImporter(contentResolver, jsonParser), "Cannot return null from a non-@Nullable @Provides method");
  }
}
