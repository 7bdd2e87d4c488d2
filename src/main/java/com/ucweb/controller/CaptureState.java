/*
 * States of CaptureHandler's scan loop; only PREVIEW lets frame and focus replies continue.
 */
package com.ucweb.controller;

enum CaptureState {
	PREVIEW, SUCCESS, DONE, STOP
}
