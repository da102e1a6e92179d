package com.calvelio.oneclick.core.datasource.common.network

import com.calvelio.oneclick.core.datasource.common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Single source of truth for operations that change data.
 *
 * The network operation returns an [A] and that [A] is used as is as the input to save into the database.
 */
object DataChangeStrategy {

  /**
   * Provides through a [Flow] the result of a put operation.
   *
   * [T]: describes the data returned in each emitted [Resource].
   * [A]: describes the data that we return from the data source and pass to [saveDatabase].
   *
   * @param onBeforePut function called before attempt to perform a put
   * @param put suspending function that make a put using the network and a data source
   * @param saveDatabase suspending function that handles saving an [A] data type to the database
   * @param onPutFailed suspending function when put fails
   * @param loadingData returns a [T] or null which indicates how the [Resource.Loading] data would look like
   * @param successData returns a [T] or null which indicates how the [Resource.Success] data would look like
   * @param errorData returns a [T] or null which indicates how the [Resource.Error] data would look like
   *
   * @return a [Flow] of the result of a put operation.
   */
  fun <T: Any, A> performPut(
    onBeforePut: suspend () -> Unit = {},
    put: suspend () -> A,
    saveDatabase: suspend (A) -> Unit,
    onPutFailed: suspend (Throwable) -> Unit = {},
    loadingData: suspend () -> T? = { null },
    successData: suspend () -> T? = { null },
    errorData: suspend () -> T? = { null },
  ) = flow {
    // 1. Emits the loading response
    emit(Resource.Loading(loadingData()))

    // 2. Call the function that performs operation before doing the put
    onBeforePut()

    // Only put, saveDatabase and successData are covered here. A throw from
    // onBeforePut or loadingData ends the flow with no Error and no onPutFailed call. A save
    // failure after a successful put still yields Error, so the server may hold the change while
    // the database does not. If onPutFailed or errorData throws, that exception leaves the flow
    // instead of an Error. The flow is cold, so each collection repeats the whole put.
    val success = try {
      // 3. Performs the put request
      val putResult = put()

      // 4. Saves the put result into the database
      saveDatabase(putResult)

      Resource.Success(successData())
    } catch (throwable: Throwable) {
      // 6. Call the function that performs operation when the put failed
      onPutFailed(throwable)

      // 7. Emits the error response
      emit(Resource.Error(throwable = throwable, data = errorData()))
      return@flow
    }

    // 5. Emits the success response
    emit(success)
  }

  /**
   * Provides through a [Flow] the result of a delete operation.
   *
   * [T]: describes the data returned in each emitted [Resource].
   * [A]: describes the data that we return from the data source and pass to [saveDatabase].
   *
   * @param onBeforeDelete function called before attempt to perform a delete
   * @param delete suspending function that make a delete using the network and a data source
   * @param saveDatabase suspending function that handles delete a [A] data type from the database
   * @param onDeleteFailed suspending function when delete fails
   * @param loadingData returns a [T] or null which indicates how the [Resource.Loading] data would look like
   * @param successData returns a [T] or null which indicates how the [Resource.Success] data would look like
   * @param errorData returns a [T] or null which indicates how the [Resource.Error] data would look like
   *
   * @return a [Flow] of the result of a delete operation.
   */
  fun <T: Any, A> performDelete(
    onBeforeDelete: suspend () -> Unit = {},
    delete: suspend () -> A,
    saveDatabase: suspend (A) -> Unit,
    onDeleteFailed: suspend (Throwable) -> Unit = {},
    loadingData: suspend () -> T? = { null },
    successData: suspend () -> T? = { null },
    errorData: suspend () -> T? = { null },
  ) = flow {
    // 1. Emits the loading response
    emit(Resource.Loading(loadingData()))

    // 2. Call the function that performs operation before doing the delete
    onBeforeDelete()

    // Same rules as performPut: Loading comes first, then at most one of Success or Error. A throw
    // from onBeforeDelete or loadingData escapes without Error or onDeleteFailed. A failed
    // saveDatabase after a completed delete still emits Error. Every new collection sends the
    // delete again.
    val success = try {
      // 3. Performs the delete request
      val deleteResult = delete()

      // 4. Applies the delete result to the database
      saveDatabase(deleteResult)

      Resource.Success(successData())
    } catch (throwable: Throwable) {
      // 6. Call the function that performs operation when the delete failed
      onDeleteFailed(throwable)

      // 7. Emits the error response
      emit(Resource.Error(throwable = throwable, data = errorData()))
      return@flow
    }

    // 5. Emits the success response
    emit(success)
  }
}
