package com.calvelio.oneclick.core.database.common
