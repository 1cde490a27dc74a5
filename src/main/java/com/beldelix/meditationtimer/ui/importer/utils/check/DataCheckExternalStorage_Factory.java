/*
 * Supplies DataCheckExternalStorage objects through Dagger's Factory contract; each get or
 * newInstance call builds a new one, since the constructor takes no arguments.
 */
package com.beldelix.meditationtimer.ui.importer.utils.check;

import dagger.internal.Factory;

public final class DataCheckExternalStorage_Factory implements Factory<DataCheckExternalStorage> {
  @Override
  public DataCheckExternalStorage get() {
    return newInstance();
  }

  public static DataCheckExternalStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataCheckExternalStorage newInstance() {
    return new DataCheckExternalStorage();
  }

  /**
   * The holder class keeps the one shared factory unbuilt until create first touches it.
   */
  private static final class InstanceHolder {
    private static final DataCheckExternalStorage_Factory INSTANCE = new DataCheckExternalStorage_Factory();
  }
}
