package app.matrix

import kotlinx.coroutines.delay

suspend fun deviceSettingRoutine(presenter: MatrixBaseFragment) {
    presenter.stylePresenter.showStart()
    delay(500)
    presenter.stylePresenter.showStep1()
    delay(500)
    presenter.stylePresenter.showStep2()
    delay(200)
    presenter.stylePresenter.showStep3()
    delay(200)
    presenter.stylePresenter.showDone()
}
