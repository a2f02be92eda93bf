/*
 * Holds the version parts that ReadUtils joins as major.minor.revision plus milestone.
 */
package com.selbenex.gradle.artifactversion.utils

/**
 * With all defaults, Version() formats as 0.0.0.
 */
data class Version(
    val major: Int = 0,
    val minor: Int = 0,
    val revision: Int = 0,
    val milestone: String = ""
)
