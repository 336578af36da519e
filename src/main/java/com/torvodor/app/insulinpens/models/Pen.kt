package com.torvodor.app.insulinpens.models

/** An item of the pen screens' selection lists: a pen model, a pen colour or an insulin type. */
interface Pen
