package com.selbenex.gradle.artifactversion

import java.io.File
import java.nio.file.Files

/**
 * A build in a temporary folder that applies the plugin by id, with the compiled classes and
 * kotlin-stdlib on its buildscript classpath, run by Debian's gradle.
 */
class GradleBuild(script: String) {
    private val dir: File = Files.createTempDirectory("build").toFile()

    init {
        val classpath = listOf(File("target/classes"), File(KotlinVersion::class.java.protectionDomain.codeSource.location.toURI()))
                .joinToString { "'${it.absolutePath}'" }
        file("settings.gradle", "rootProject.name = 'app'\n")
        file("build.gradle", "buildscript { dependencies { classpath files($classpath) } }\n" +
                "apply plugin: 'com.selbenex.gradle.artifactversion'\n$script\n")
    }

    fun file(name: String, text: String) = dir.resolve(name).writeText(text)

    /** Returns gradle's exit code and what it printed. */
    fun run(vararg args: String, env: Map<String, String> = emptyMap()): Pair<Int, String> {
        val process = ProcessBuilder(listOf("gradle", "--offline", "--no-daemon", "-q") + args)
                .directory(dir).redirectErrorStream(true)
                .apply { environment().putAll(env) }
                .start()
        val output = process.inputStream.bufferedReader().readText()
        return process.waitFor() to output
    }
}
