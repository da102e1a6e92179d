/*
 * Wraps an I/O failure so that transport errors surface as ApiException.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import java.io.IOException

class ApiNetworkException(
  cause: IOException
) : ApiException(cause)
