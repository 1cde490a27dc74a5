/*
 * Supplies the diagram screen's dependencies to Dagger: shortened month labels read from string
 * resources, plus bindings that make DiagramPresenter and DiagramModel the implementations
 * injected for the diagram contract's Presenter and Model.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram.utils.di.module

import android.content.res.Resources
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramContract
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramModel
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramPresenter
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class DiagramModule {

    companion object {

        /**
         * Any unqualified Array<String> request served by this module receives these labels.
         */
        @Provides
        fun provideShortenedMonthLabels(resources: Resources): Array<String> = resources.getStringArray(R.array.months_shortened)
    }

    @Binds
    abstract fun bindDiagramPresenter(diagramPresenter: DiagramPresenter): DiagramContract.Presenter

    @Binds
    abstract fun bindDiagramModel(diagramModel: DiagramModel): DiagramContract.Model
}
