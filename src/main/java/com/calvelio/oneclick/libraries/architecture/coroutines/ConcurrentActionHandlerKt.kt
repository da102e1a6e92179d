package com.calvelio.oneclick.libraries.architecture.coroutines
