package com.cyvevo.sync;

/**
 * Declares no members.
 */
public class App {}
