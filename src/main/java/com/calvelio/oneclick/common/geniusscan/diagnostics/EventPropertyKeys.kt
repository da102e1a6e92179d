/*
 * Holds the diagnostics property key under which a scan's page count is reported.
 */
package com.calvelio.oneclick.common.geniusscan.diagnostics

object EventPropertyKeys {
    const val PAGE_COUNT = "page_count"
}
