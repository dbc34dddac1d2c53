package app.matrix

import kotlinx.coroutines.delay

// Reads the bound device's state for the screens' handlers: settings (0x0C, reply 20022), then
// firmware versions (0x12, reply 20060; DeviceController names that request sendReset).
suspend fun deviceSettingRoutine(presenter: MatrixBaseFragment) {
    presenter.stylePresenter.sendRefresh()
    delay(500)
    presenter.stylePresenter.sendReset()
}
