/*
 * Assembles a DiagramPresenter for Dagger from four providers: the DiagramContract.Model, a
 * String[] of shortened month labels, a Calendar and a Scheduler. The constructor and create only
 * store the providers, while get() pulls one value from each and forwards them through newInstance
 * to the DiagramPresenter constructor.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import java.util.Calendar;

import javax.inject.Provider;

public final class DiagramPresenter_Factory implements Factory<DiagramPresenter> {
  private final Provider<DiagramContract.Model> diagramModelProvider;

  private final Provider<String[]> shortenedMonthLabelsProvider;

  private final Provider<Calendar> calendarProvider;

  private final Provider<Scheduler> schedulerProvider;

  public DiagramPresenter_Factory(Provider<DiagramContract.Model> diagramModelProvider,
      Provider<String[]> shortenedMonthLabelsProvider, Provider<Calendar> calendarProvider,
      Provider<Scheduler> schedulerProvider) {
    this.diagramModelProvider = diagramModelProvider;
    this.shortenedMonthLabelsProvider = shortenedMonthLabelsProvider;
    this.calendarProvider = calendarProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DiagramPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in field order: model,
    // labels, calendar, scheduler.
    return newInstance(diagramModelProvider.get(), shortenedMonthLabelsProvider.get(), calendarProvider.get(), schedulerProvider.get());
  }

  public static DiagramPresenter_Factory create(
      Provider<DiagramContract.Model> diagramModelProvider,
      Provider<String[]> shortenedMonthLabelsProvider, Provider<Calendar> calendarProvider,
      Provider<Scheduler> schedulerProvider) {
    return new DiagramPresenter_Factory(diagramModelProvider, shortenedMonthLabelsProvider, calendarProvider, schedulerProvider);
  }

  public static DiagramPresenter newInstance(DiagramContract.Model diagramModel,
      String[] shortenedMonthLabels, Calendar calendar, Scheduler uiScheduler) {
    return new DiagramPresenter(diagramModel, shortenedMonthLabels, calendar, uiScheduler);
  }
}
