package com.beldelix.meditationtimer.main.start.csv

import com.beldelix.meditationtimer.utils.base.BaseMvpFragment

/**
 * Base of the CSV import screen, typed by its contract.
 */
abstract class BaseImportFragment : BaseMvpFragment<CsvContract.View, CsvContract.Presenter>()
