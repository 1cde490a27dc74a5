/*
 * Wraps database work in RxJava types whose work starts on the scheduler qualified as
 * SingleThread. Each callers' lambda gets the AppDatabase as its receiver, so DAOs can be reached
 * directly.
 */
package com.beldelix.meditationtimer.utils.database.executor

import com.beldelix.meditationtimer.utils.database.AppDatabase
import com.beldelix.meditationtimer.utils.di.qualifier.SingleThread
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DatabaseExecutor @Inject constructor(
    internal val database: AppDatabase,
    @SingleThread private val scheduler: Scheduler
) {
    /**
     * The action runs inside one transaction, so if it throws, its writes roll back and the error
     * reaches onError.
     */
    fun completable(action: AppDatabase.() -> Unit): Completable =
        Completable.fromAction { database.runInTransaction { action(database) } }
            .subscribeOn(scheduler)

    /**
     * The result of the lambda is returned from the transaction and emitted once.
     */
    fun <T : Any> single(action: AppDatabase.() -> T): Single<T> {
        return Single
            .fromCallable {
                database.runInTransaction<T> { action(database) }
            }
            .subscribeOn(scheduler)
    }

    fun <T : Any> maybe(action: AppDatabase.() -> T): Maybe<T> {
        return Maybe
            .fromCallable {
                database.runInTransaction<T> { action(database) }
            }
            .subscribeOn(scheduler)
    }

    /**
     * The action runs lazily at each subscription and is not wrapped in a transaction. subscribeOn
     * controls only where the Flowable is created and subscribed.
     */
    fun <T : Any> flowable(action: AppDatabase.() -> Flowable<T>): Flowable<T> {
        return Flowable.defer { action(database) }
            .subscribeOn(scheduler)
    }
}
