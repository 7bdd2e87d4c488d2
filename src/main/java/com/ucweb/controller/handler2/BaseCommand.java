package com.ucweb.controller.handler2;

import com.ucweb.controller.state.State;

/*
 * Common base class of the command states in this package.
 */
public abstract class BaseCommand extends State {
	
}
