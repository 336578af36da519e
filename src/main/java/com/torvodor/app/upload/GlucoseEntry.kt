package com.torvodor.app.upload

/** One glucose entry of an upload; FilterPredicate (kind 0) keeps the entries that are there. */
class GlucoseEntry
