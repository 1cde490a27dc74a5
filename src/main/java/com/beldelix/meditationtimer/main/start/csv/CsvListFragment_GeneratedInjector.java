/*
 * Declares the one method that fills a CsvListFragment's injected members.
 */
package com.beldelix.meditationtimer.main.start.csv;

public interface CsvListFragment_GeneratedInjector {
  void injectCsvListFragment(CsvListFragment csvListFragment);
}
